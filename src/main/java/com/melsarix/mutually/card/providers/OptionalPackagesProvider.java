/*
 * Shows one OptionalPackagesCard as a list row with an icon, name, price, description, tip text
 * and an on/off switch. onCreateViewHolder inflates the row and onBindViewHolder fills it.
 * onBindViewHolder then installs listeners that report switch changes and tip taps, with the
 * card's id, to the item-click listener given to the constructor. They do so only when that
 * listener is a PayActionListener.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.OptionalPackagesCard;
import com.melsarix.mutually.pay.listener.PayActionListener;

public class OptionalPackagesProvider extends ItemViewProvider<OptionalPackagesCard, OptionalPackagesProvider.ViewHolder> {

    public OptionalPackagesProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent but attachToRoot false, so the parent's layout params apply
        // while the list attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_optional_packages, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final OptionalPackagesCard card) {
        holder.ivIcon.setImageResource(card.icon);
        holder.tvName.setText(card.packageName);
        holder.tvPrice.setText(card.price);
        holder.tvDescription.setText(card.desc);
        holder.tvTip.setText(card.tip);
        // The old listener is removed before setChecked. Otherwise restoring isChoosed on a reused
        // holder would report a change for the card that holder showed before.
        holder.switchBtn.setOnCheckedChangeListener(null);
        holder.switchBtn.setChecked(card.isChoosed);
        holder.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Listeners that are not a PayActionListener get no callback. card.isChoosed is
                // not changed here; the new state travels only through onPackageCheckedChanged.
                if (mOnItemClickListener instanceof PayActionListener) {
                    ((PayActionListener) mOnItemClickListener).onPackageCheckedChanged(card.id, buttonView.isChecked());
                }
            }
        });
        // Set on each bind so the tap refers to the card now shown; it replaces the listener the
        // view binding put on tvTip.
        holder.tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof PayActionListener) {
                    ((PayActionListener) mOnItemClickListener).onTipClick(card.id);
                }
            }
        });
    }

    public class ViewHolder extends CommonVh {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.switch_btn)
        SwitchCompat switchBtn;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_tip)
        TextView tvTip;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.switch_btn, R.id.tv_tip})
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }
}
