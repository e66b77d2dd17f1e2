/*
 * Shows a card that is itself a grid of cards. Each bind builds a fresh CardAdapter over
 * card.cards, lays it out in card.column columns with optional grid dividers, and opens the tapped
 * item's uri through Router. The holder only locates the inner RecyclerView. The provider's own
 * listener is handed to the holder but not to the inner adapter, whose clicks go to the router
 * instead.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.RecyclerViewCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.GridDividerDecoration;

/**
 * @features RecyclerView provider
 */

public class RecyclerViewProvider extends ItemViewProvider<RecyclerViewCard, RecyclerViewProvider.RecyclerViewVh> {
    public RecyclerViewProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public RecyclerViewVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerViewVh(inflater.inflate(R.layout.item_card_rv, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewVh holder, @NonNull RecyclerViewCard card) {
        final Context context = holder.itemView.getContext();
        // A new adapter and layout manager on every bind mean nothing carries over from a card
        // shown earlier in a recycled holder.
        final CardAdapter baseAdapter = new CardAdapter(context);

        baseAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
                // The position comes from the inner adapter, so the item is looked up in the same
                // list that is on screen.
                String uri = baseAdapter.getItem(position).uri;
                Router.open(context, uri, false);
            }
        });
        baseAdapter.setData(card.cards);

        // GridLayoutManager rejects a span count below 1 with an exception, so card.column must be
        // at least 1.
        holder.list.setLayoutManager(new GridLayoutManager(context, card.column));

        // A recycled holder keeps its old decorations; removing all of them first stops dividers
        // from stacking up on each rebind.
        while (holder.list.getItemDecorationCount() > 0) {
            holder.list.removeItemDecorationAt(0);
        }
        // Each flag adds one decoration independently, so a card can have no dividers, dividers in
        // one direction, or dividers in both.
        if (card.isHasHorizontalDivider) {
            holder.list.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.divider_grid));
        }

        if (card.isHasVerticalDivider) {
            holder.list.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.divider_grid));
        }
        holder.list.setAdapter(baseAdapter);
    }

    public static class RecyclerViewVh extends CommonVh {

        public RecyclerView list;

        public RecyclerViewVh(View itemView) {
            super(itemView);
            list = (RecyclerView) itemView.findViewById(R.id.rv);
        }

        public RecyclerViewVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            list = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
