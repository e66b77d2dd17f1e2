/*
 * Shows two animated counters for a HomeNumberCard: totalEvent goes into the total counter and
 * amount into the week counter. The holder configures both TickerViews once, in its two-argument
 * constructor. Each bind then only sets new text, which the ticker animates from the old value.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomeNumberCard;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;

public class HomeNumberProvider extends ItemViewProvider<HomeNumberCard, HomeNumberProvider.HomeNumberVH> {
    public HomeNumberProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public HomeNumberVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new HomeNumberVH(inflater.inflate(R.layout.item_join_plan_number, viewGroup, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeNumberVH holder, @NonNull HomeNumberCard homeNumberCard) {
        holder.tvTotalJoin.setText(homeNumberCard.totalEvent);
        holder.tvWeekJoin.setText(homeNumberCard.amount);
    }

    public static class HomeNumberVH extends CommonVh {

        TickerView tvTotalJoin;
        TickerView tvWeekJoin;

        /**
         * This constructor skips the view lookups and leaves both tickers null; onCreateViewHolder
         * uses the other one.
         */
        public HomeNumberVH(View itemView) {
            super(itemView);
        }

        public HomeNumberVH(View itemView, CardAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
            tvTotalJoin = (TickerView) itemView.findViewById(R.id.tv_total_join);
            tvWeekJoin = (TickerView) itemView.findViewById(R.id.tv_week_join);
            // Giving each ticker the digit character list lets every digit roll from its old value
            // to its new one instead of jumping.
            tvTotalJoin.setCharacterLists(TickerUtils.provideNumberList());
            tvWeekJoin.setCharacterLists(TickerUtils.provideNumberList());
            // Each counter change animates over 1000 ms.
            tvTotalJoin.setAnimationDuration(1000);
            tvWeekJoin.setAnimationDuration(1000);
        }
    }


}
