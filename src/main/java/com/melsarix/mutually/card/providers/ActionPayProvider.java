/*
 * Shows one ActionPayCard as a pay-method row. onCreateViewHolder inflates item_action_pay into a
 * ViewHolder whose fields ButterKnife fills. onBindViewHolder then copies the card's action text,
 * icon and pay type into that holder under a fixed label.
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
import com.melsarix.mutually.card.ActionPayCard;
import com.melsarix.mutually.card.CardAdapter;

public class ActionPayProvider extends ItemViewProvider<ActionPayCard, ActionPayProvider.ViewHolder> {

    public ActionPayProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The holder is built with the one-argument CommonVh constructor, so these rows get no
        // click handler even though the provider is given a listener.
        return new ViewHolder(inflater.inflate(R.layout.item_action_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActionPayCard item) {
        holder.txtLable.setText("支付方式");
        holder.txtSubLabel.setText(item.action);
        // item.icon is used as a drawable resource id.
        holder.imgPayType.setImageResource(item.icon);
        holder.txtType.setText(item.payType);
    }

    class ViewHolder extends CommonVh {
        @BindView(R.id.label)
        TextView txtLable;
        @BindView(R.id.sub_label)
        TextView txtSubLabel;
        @BindView(R.id.icon)
        ImageView imgPayType;
        @BindView(R.id.type)
        TextView txtType;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
