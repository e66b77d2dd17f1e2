/*
 * Draws a DividerCard as one strip view whose side margins, height and background all come from
 * the card. onCreateViewHolder inflates the row and wraps it in DividerVh, which looks up the
 * strip. onBindViewHolder rewrites the strip's layout params on every bind, so a recycled holder
 * never keeps an earlier card's size.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.DividerCard;

public class DividerProvider extends ItemViewProvider<DividerCard, DividerProvider.DividerVh> {

    public DividerProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public DividerVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DividerVh(inflater.inflate(R.layout.item_card_devider, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DividerVh holder, @NonNull DividerCard item) {
        // The cast works only when the strip's parent in the row layout is a LinearLayout. Any
        // other parent fails here with a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.vDivider.getLayoutParams();
        // Top and bottom margins are always zero; only the left and right margins come from the
        // card.
        params.setMargins(item.marginLeft, 0, item.marginRight, 0);
        params.height = item.height;
        holder.vDivider.setLayoutParams(params);
        // item.color is used as a resource id, not as a raw color value.
        holder.vDivider.setBackgroundResource(item.color);
    }

    public static class DividerVh extends CommonVh {
        public View vDivider;

        public DividerVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            vDivider = itemView.findViewById(R.id.v_devider);
        }

        public DividerVh(View itemView) {
            super(itemView);
        }
    }
}
