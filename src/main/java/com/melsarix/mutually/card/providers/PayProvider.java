/*
 * Renders a PayCard as a payment-method row with a fixed label, the card's icon resource and its
 * payment-type text. The constructor hands the click listener to ItemViewProvider, but this
 * provider installs no listeners.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PayCard;

public class PayProvider extends ItemViewProvider<PayCard, PayProvider.ViewHolder> {

    public PayProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayCard card) {
        // The label is a fixed string literal set on every bind, the same for each card.
        holder.tvLable.setText("支付方式");
        holder.ivPayType.setImageResource(card.icon);
        holder.tvPayType.setText(card.payType);
    }


    /**
     * Package-private, unlike the other providers' holders, so only code in this package can reach
     * it; its binding class is in the same package.
     */
    class ViewHolder extends CommonVh {
        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
