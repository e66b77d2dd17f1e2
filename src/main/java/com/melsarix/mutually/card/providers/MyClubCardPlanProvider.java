/*
 * Binds a plan card's name into an item_my_club_card_plan row whose holder is a CommonVh carrying
 * the inherited listener.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.MyClubCardPlanCard;

/**
 * The plan heading over its members in the club card list: the plan's name.
 */
public class MyClubCardPlanProvider extends ItemViewProvider<MyClubCardPlanCard, MyClubCardPlanProvider.PlanVh> {

    public MyClubCardPlanProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public PlanVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The listener goes to the holder and on to CommonVh; this provider sets no click handler
        // itself.
        return new PlanVh(inflater.inflate(R.layout.item_my_club_card_plan, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanVh holder, @NonNull MyClubCardPlanCard card) {
        // Only the name is bound; nothing else of the card reaches the row.
        holder.tvName.setText(card.name);
    }

    public static class PlanVh extends CommonVh {
        public TextView tvName;

        public PlanVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            // The cast matches R.id.tv_name being a TextView in this layout.
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
