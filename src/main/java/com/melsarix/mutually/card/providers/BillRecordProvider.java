/*
 * Renders BillRecordCard entries as bill rows. onCreateViewHolder inflates item_help_number_list
 * and passes the provider's click listener, so tapping a row reports its adapter position.
 * onBindViewHolder writes the card's week, formatted date, trade number, amount and type label
 * into the bound text views.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.lib.util.DateUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BillRecordCard;
import com.melsarix.mutually.card.CardAdapter;

public class BillRecordProvider extends ItemViewProvider<BillRecordCard, BillRecordProvider.RecordVH> {

    public BillRecordProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public RecordVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecordVH(inflater.inflate(R.layout.item_help_number_list, parent, false), this.mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordVH holder, @NonNull BillRecordCard item) {
        holder.tvWeek.setText(item.week);
        // createdAt goes through DateUtil.formatDate, so the shown date format is decided there,
        // not here.
        holder.tvDate.setText(DateUtil.formatDate(item.createdAt));
        // The trade number gets a fixed Chinese prefix and the amount a currency suffix by string
        // concatenation, so a null value would show as the text null.
        holder.tvId.setText("流水号:" + item.tradeNo);
        holder.tvMoney.setText(item.billMoney + "元");
        holder.tvType.setText(item.typeStr);
    }

    public class RecordVH extends CommonVh {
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

        public RecordVH(View view) {
            super(view);
        }

        public RecordVH(View view, CardAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }
    }
}
