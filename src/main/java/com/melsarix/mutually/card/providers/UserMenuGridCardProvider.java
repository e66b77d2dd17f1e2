/*
 * Binds a UserMenuGridCard into a row whose layout holds a nested RecyclerView, and lays the
 * card's own cards out in a grid. Each bind builds a new CardAdapter over item.cards and reuses or
 * creates a GridLayoutManager whose span count is matched to item.column. It then rebuilds the
 * divider decorations from the item's two flags and attaches the adapter last. The constructor's
 * click listener goes to the view holder. When that listener also implements MenuActionHandler, it
 * receives share events from the inner adapter.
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
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.GridDividerDecoration;
import com.melsarix.mutually.card.UserMenuGridCard;
import com.melsarix.mutually.main.my.listener.MenuActionHandler;
import com.melsarix.mutually.main.my.listener.MenuItemListener;

public class UserMenuGridCardProvider extends ItemViewProvider<UserMenuGridCard, UserMenuGridCardProvider.RvVh> {

    public UserMenuGridCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    public @NonNull
    RvVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RvVh(inflater.inflate(R.layout.item_card_rv, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RvVh vh, @NonNull UserMenuGridCard item) {
        Context context = vh.itemView.getContext();

        // A new inner adapter is made on every bind, so its menu listener always closes over the
        // provider's current click listener and the current item's cards.
        CardAdapter cardAdapter = new CardAdapter(context);
        cardAdapter.setMenuItemListener(new MenuItemListener() {
            @Override
            public void onShare() {
                // Share is forwarded only when the outer click listener also implements
                // MenuActionHandler. Otherwise the share event from the inner grid is dropped.
                if (mOnItemClickListener != null && mOnItemClickListener instanceof MenuActionHandler) {
                    ((MenuActionHandler) mOnItemClickListener).share();

                }
            }

            @Override
            public void onItemOnclick(int position) {
            }
        });
        cardAdapter.setCards(item.cards);
        // Recycled holders keep the layout manager from an earlier bind, which is always the
        // GridLayoutManager set here. For example, a holder first bound with 4 columns and then
        // with 3 gets setSpanCount(3) and a relayout rather than a new manager.
        if (vh.rv.getLayoutManager() == null) {
            vh.rv.setLayoutManager(new GridLayoutManager(context, item.column));
        } else {
            GridLayoutManager layoutManager = (GridLayoutManager) vh.rv.getLayoutManager();
            if (layoutManager.getSpanCount() != item.column) {
                layoutManager.setSpanCount(item.column);
                vh.rv.requestLayout();
            }
        }
        // Recycled holders still carry the decorations of their last bind. Removing them all first
        // keeps dividers from piling up and lets a card that sets neither flag show none.
        while (vh.rv.getItemDecorationCount() > 0) {
            vh.rv.removeItemDecorationAt(0);
        }
        if (item.isHasHorizontalDivider) {
            vh.rv.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.divider_grid));
        }
        if (item.isHasVerticalDivider) {
            vh.rv.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.divider_grid));
        }
        // The adapter is attached after the layout manager and decorations are set, so the first
        // layout pass uses the final configuration.
        vh.rv.setAdapter(cardAdapter);
    }

    /**
     * View holder for the row. It exposes the nested RecyclerView, looked up by R.id.rv in either
     * constructor.
     */
    public static class RvVh extends CommonVh {
        public RecyclerView rv;

        public RvVh(View v) {
            super(v);
            rv = (RecyclerView) v.findViewById(R.id.rv);
        }

        public RvVh(View v, CardAdapter.OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);
            rv = (RecyclerView) v.findViewById(R.id.rv);
        }
    }
}
