/*
 * Binds a PayTipCard into an item_pay_tip row: the title goes into a TextView, and the content
 * cards go into a RecyclerView nested in the row. On each bind, the content cards are given to a
 * new CardAdapter of their own, which renders them as a vertical list. The holder keeps the nested
 * list between binds, so only its adapter changes.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PayTipCard;

/**
 * A tip of a pay plan's service: its title over its content cards, in a nested list.
 */
public class PayTipProvider extends ItemViewProvider<PayTipCard, PayTipProvider.TipVh> {

    public PayTipProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public TipVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TipVh(inflater.inflate(R.layout.item_pay_tip, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TipVh holder, @NonNull PayTipCard card) {
        Context context = holder.itemView.getContext();
        // The title is set before the nested list so the row's header is filled even if the
        // content list is empty.
        holder.tvTitle.setText(card.title);
        // A tip with no content has a null list, which leaves the nested list empty.
        CardAdapter adapter = new CardAdapter(context);
        // A fresh adapter per bind keeps a recycled row from showing the previous tip's content
        // cards.
        adapter.setData(card.contentCardList);
        // The layout manager is set only on a holder's first bind; a recycled holder keeps its
        // own, since a RecyclerView holds one at a time.
        if (holder.rv.getLayoutManager() == null) {
            holder.rv.setLayoutManager(new LinearLayoutManager(context));
        }
        // setAdapter swaps out whatever adapter the recycled row held.
        holder.rv.setAdapter(adapter);
    }

    public static class TipVh extends CommonVh {
        public TextView tvTitle;
        public RecyclerView rv;

        public TipVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // rv is the row's own nested list, apart from the outer list that hosts this row.
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
