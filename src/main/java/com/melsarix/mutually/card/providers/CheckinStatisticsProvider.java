/*
 * Shows CheckinStatisticsCard rows as a striped table. Each StatisticsVH resolves two theme-aware
 * background colours once, when it is created. onBindViewHolder picks one of them by the parity of
 * the card's num, then fills four value columns. Rows are built with the provider's click
 * listener, so taps report the adapter position through CommonVh.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.CheckinStatisticsCard;

public class CheckinStatisticsProvider extends ItemViewProvider<CheckinStatisticsCard, CheckinStatisticsProvider.StatisticsVH> {

    public CheckinStatisticsProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public StatisticsVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument constructor is needed here, because only it fills backgroundColors.
        return new StatisticsVH(inflater.inflate(R.layout.item_punch_card_statistics, parent, false), this.mOnItemClickListener);
    }

    /**
     * num chooses the stripe: num 4 gives index 0 (grey_100) and num 7 gives index 1 (white). num
     * must not be negative, since a negative odd value yields index -1.
     */
    @Override
    public void onBindViewHolder(@NonNull StatisticsVH holder, @NonNull CheckinStatisticsCard item) {
        // alternate row backgrounds
        holder.llItem.setBackgroundColor(holder.backgroundColors[item.num % 2]);
        holder.tvValue1.setText(item.succeedCount);
        holder.tvValue2.setText(item.failedCount);
        holder.tvValue3.setText(item.avgAmount);
        holder.tvValue4.setText(item.date);
    }

    public class StatisticsVH extends CommonVh {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_value1)
        TextView tvValue1;
        @BindView(R.id.tv_value2)
        TextView tvValue2;
        @BindView(R.id.tv_value3)
        TextView tvValue3;
        @BindView(R.id.tv_value4)
        TextView tvValue4;

        /**
         * Index 0 holds grey_100 and index 1 white, both resolved against the view's theme. They
         * are stored per holder, so recycled rows reuse them without new resource lookups.
         */
        final int[] backgroundColors = new int[2];

        public StatisticsVH(View view) {
            super(view);
        }

        public StatisticsVH(View view, CardAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            Context context = view.getContext();
            Resources resources = context.getResources();
            Resources.Theme theme = context.getTheme();
            backgroundColors[0] = ResourcesCompat.getColor(resources, R.color.grey_100, theme);
            backgroundColors[1] = ResourcesCompat.getColor(resources, R.color.white, theme);

        }
    }
}
