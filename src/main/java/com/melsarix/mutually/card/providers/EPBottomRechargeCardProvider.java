/*
 * Draws an EPBottomRechargeCard as a name plus three fixed amount buttons: 10, 20 and 50. Binding
 * and every tap run in the same order. restorePrice first paints all three buttons as unselected,
 * then changePrice highlights the one that matches card.price. A tap writes its amount into
 * card.price before highlighting, so the card keeps the choice. It then reports the tap to the
 * inherited item listener with the row's adapter position.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.buss.employee.fragment.has.bean.EPBottomRechargeCard;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;

public class EPBottomRechargeCardProvider extends ItemViewProvider<EPBottomRechargeCard, EPBottomRechargeCardProvider.ViewHolder> {

    public EPBottomRechargeCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_ep_bottom_recharge_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final EPBottomRechargeCard card) {
        final Context context = holder.itemView.getContext();
        holder.tvName.setText(card.name);
        // The reset must come before the highlight, because a recycled holder may still show
        // another card's chosen amount.
        restorePrice(holder, context);
        changePrice(holder, card, context);
        // Listeners are attached again on every bind, replacing those of the holder's previous
        // card, so each tap writes to the card currently shown.
        holder.tvPrice10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePrice(holder, context);
                card.price = 10;
                changePrice(holder, card, context);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemOnclick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvPrice20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePrice(holder, context);
                card.price = 20;
                changePrice(holder, card, context);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemOnclick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvPrice50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePrice(holder, context);
                card.price = 50;
                changePrice(holder, card, context);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemOnclick(holder.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Highlights only the button that matches card.price; any other price matches no case and
     * leaves all three unselected. For example, a price of 20 turns tvPrice20 white on the
     * selector background, while the other two keep the grey-on-bg_ef style from restorePrice.
     */
    private void changePrice(@NonNull ViewHolder holder, @NonNull EPBottomRechargeCard card, Context context) {
        switch (card.price) {
            case 10:
                choosePrice(holder.tvPrice10, context);
                break;
            case 20:
                choosePrice(holder.tvPrice20, context);
                break;
            case 50:
                choosePrice(holder.tvPrice50, context);
                break;
        }
    }

    /**
     * Sets grey text on a plain bg_ef background for all three buttons. choosePrice replaces the
     * background with a drawable, and this reset is what undoes that.
     */
    private void restorePrice(@NonNull ViewHolder holder, Context context) {
        holder.tvPrice10.setTextColor(ContextCompat.getColor(context , R.color.text_999));
        holder.tvPrice10.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_ef));
        holder.tvPrice20.setTextColor(ContextCompat.getColor(context , R.color.text_999));
        holder.tvPrice20.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_ef));
        holder.tvPrice50.setTextColor(ContextCompat.getColor(context , R.color.text_999));
        holder.tvPrice50.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_ef));
    }

    /**
     * Changes only the given view, so callers run restorePrice first to clear the previous choice.
     */
    private void choosePrice(TextView textView, Context context) {
        textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        textView.setBackgroundResource(R.drawable.ep_button_primary_no_conner_common_selector);
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price_10)
        TextView tvPrice10;
        @BindView(R.id.tv_price_20)
        TextView tvPrice20;
        @BindView(R.id.tv_price_50)
        TextView tvPrice50;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
