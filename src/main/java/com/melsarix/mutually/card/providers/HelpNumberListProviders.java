/*
 * Supplies the list-row holder for HelpNumberListCard items. onCreateViewHolder inflates
 * item_help_number_list and wraps it in a ListVH that carries the shared click listener.
 * onBindViewHolder copies one card's week, time, amount, type and trade number into that holder's
 * five text views. Because holders are reused, every bind overwrites all five views.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.lib.util.DateUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HelpNumberListCard;

public class HelpNumberListProviders extends ItemViewProvider<HelpNumberListCard, HelpNumberListProviders.ListVH> {
    public HelpNumberListProviders(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ListVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new ListVH(inflater.inflate(R.layout.item_help_number_list, viewGroup, false), mOnItemClickListener);

    }

    @Override
    public void onBindViewHolder(@NonNull ListVH holder, @NonNull HelpNumberListCard card) {
        holder.tvWeek.setText(card.week);
        // createdAt is turned into display text by DateUtil.formatDateTime rather than shown raw.
        holder.tvDate.setText(DateUtil.formatDateTime(card.createdAt));
        // The amount is concatenated with the 元 suffix, so a billMoney of 25 shows as "25元".
        holder.tvMoney.setText(card.billMoney + "元");
        holder.tvType.setText(card.typeStr);
        // tvId shows the trade number when tradeNo is non-empty; otherwise its text is cleared
        // by this method.
        if (!TextUtils.isEmpty(card.tradeNo)) {
            // Example: a tradeNo of "T100" is displayed as "流水号:T100".
            holder.tvId.setText("流水号:" + card.tradeNo);
        } else {
            holder.tvId.setText("");
        }

    }

    public class ListVH extends CommonVh {

        @BindView(R.id.tv_week)
        TextView tvWeek;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_type)
        TextView tvType;

        public ListVH(View itemView) {
            super(itemView);
        }

        public ListVH(View itemView, CardAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }
    }
}
