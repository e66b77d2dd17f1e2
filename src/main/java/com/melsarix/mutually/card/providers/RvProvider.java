/*
 * Renders a GridCard as a nested grid list inside one row. Each bind builds a new CardAdapter over
 * the card's child cards and gives the inner RecyclerView a GridLayoutManager with the card's
 * column count. It then rebuilds the divider decorations from the two flags and sets the adapter
 * last. A click on a child opens that child's uri through Router and logs it.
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

import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.GridCard;
import com.melsarix.mutually.card.GridDividerDecoration;
import com.melsarix.mutually.router.Router;

public class RvProvider extends ItemViewProvider<GridCard, RvProvider.RvVh> {

    public RvProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public RvVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RvVh(inflater.inflate(R.layout.item_card_rv, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RvVh vh, @NonNull GridCard card) {
        final Context context = vh.itemView.getContext();

        // A new adapter on each bind means the click listener reads positions only from this
        // card's children, never from a card bound earlier to the same holder.
        final CardAdapter baseAdapter = new CardAdapter(context);
        baseAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
                String uri = baseAdapter.getItem(position).uri;
                Router.open(context, uri, false);
                DebugLog.d("click uri : " + uri);
            }
        });
        baseAdapter.setCards(card.cards);

        // column must be at least 1, since GridLayoutManager throws IllegalArgumentException for a
        // smaller span count.
        vh.rv.setLayoutManager(new GridLayoutManager(context, card.column));
        // Holders are reused, so decorations from an earlier bind are removed first; without this
        // each bind would stack another set of dividers.
        while (vh.rv.getItemDecorationCount() > 0) {
            vh.rv.removeItemDecorationAt(0);
        }
        // GridDividerDecoration gets HORIZONTAL for the horizontal flag and VERTICAL for the
        // vertical flag.
        if (card.isHasHorizontalDivider) {
            vh.rv.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.divider_grid));
        }
        if (card.isHasVerticalDivider) {
            vh.rv.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.divider_grid));
        }
        vh.rv.setAdapter(baseAdapter);
    }

    /**
     * Static holder that finds rv by id itself in both constructors rather than through a binding
     * class.
     */
    public static class RvVh extends CommonVh {
        public RecyclerView rv;

        public RvVh(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }

        public RvVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
