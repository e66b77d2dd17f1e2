/*
 * Displays a PayRechargeUserInfoCard as a row with name, plan and balance, highlighting the
 * balance and showing a marker when the card is selected. onCreateViewHolder builds a Holder with
 * the provider's click listener. onBindViewHolder leaves all drawing to Holder.update, which also
 * keeps the card currently shown.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PayRechargeUserInfoCard;

public class PayRechargeUserInfoProvider extends ItemViewProvider<PayRechargeUserInfoCard, PayRechargeUserInfoProvider.Holder> {
    public PayRechargeUserInfoProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the two-argument constructor so CommonVh receives the listener passed to this
        // provider.
        return new Holder(inflater.inflate(R.layout.item_pay_recharge_user_info, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull PayRechargeUserInfoCard card) {
        holder.update(card);
    }

    public class Holder extends CommonVh {
        @BindView(R.id.name)
        TextView txtRealname;

        @BindView(R.id.plan)
        TextView txtPlan;

        @BindView(R.id.balance_label)
        TextView txtBalanceLabel;

        @BindView(R.id.balance)
        TextView txtBalance;

        @BindView(R.id.selected)
        ImageView imgSelected;

        @BindColor(R.color.text_grey)
        @ColorInt
        int colorAmountNormal;

        @BindColor(R.color.text_red)
        @ColorInt
        int colorAmountHighlight;

        /**
         * The card last passed to update; null until the first bind.
         */
        PayRechargeUserInfoCard card;

        public Holder(View itemView) {
            super(itemView);
        }

        public Holder(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        void update(@NonNull PayRechargeUserInfoCard card) {
            this.card = card;
            txtRealname.setText(card.realname);
            txtPlan.setText(card.planName);
            txtBalance.setText(card.balance);

            // Label and amount always share one color: highlight when selected, normal otherwise.
            // Both branches set it, so a recycled row never keeps the previous card's color.
            if (card.selected) {
                txtBalance.setTextColor(colorAmountHighlight);
                txtBalanceLabel.setTextColor(colorAmountHighlight);
            } else {
                txtBalance.setTextColor(colorAmountNormal);
                txtBalanceLabel.setTextColor(colorAmountNormal);
            }

            imgSelected.setVisibility(card.selected ? View.VISIBLE : View.GONE);
            // Marks the whole row as selected, so state-based backgrounds or drawables on itemView
            // can follow card.selected.
            itemView.setSelected(card.selected);
        }
    }
}
