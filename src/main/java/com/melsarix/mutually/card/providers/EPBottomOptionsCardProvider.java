/*
 * Draws an EPBottomOptionsCard as a selectable option row with a name, a price and a choice icon.
 * A card in state 1 is shown as chosen and offers no tap handling. Any other card flips its
 * isChoosed flag on each tap, redraws the icon in place, and then reports the tap to the inherited
 * item listener with the row's current adapter position.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.buss.employee.fragment.wait.bean.EPBottomOptionsCard;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;

public class EPBottomOptionsCardProvider extends ItemViewProvider<EPBottomOptionsCard, EPBottomOptionsCardProvider.ViewHolder> {

    public EPBottomOptionsCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_ep_bottom_options_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @NonNull final EPBottomOptionsCard card) {
        holder.tvTitle.setText(card.name);
        // Builds the label around the price; for example, a price of 30 shows as ￥30元/人.
        holder.tvPrice.setText("￥"+card.price+"元/人");
        if(card.state == 1){
            // Binding marks a state-1 card as chosen on the card object itself, so later reads of
            // isChoosed see it selected without a tap.
            card.isChoosed = true;
            holder.ivChoose.setImageResource(R.mipmap.ep_ic_green_service_must_choose);
            // Removes the toggle listener that a recycled holder may still carry from binding an
            // optional card.
            holder.itemView.setOnClickListener(null);
        }else {
            holder.ivChoose.setImageResource(card.isChoosed ?
                    R.mipmap.ep_ic_green_service_choose : R.mipmap.ep_ic_green_service_un_choose);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is changed and its icon redrawn before the listener hears of the
                    // tap, so the new state shows without a rebind.
                    card.isChoosed = !card.isChoosed;
                    holder.ivChoose.setImageResource(card.isChoosed ?
                            R.mipmap.ep_ic_green_service_choose : R.mipmap.ep_ic_green_service_un_choose);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemOnclick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_choose)
        ImageView ivChoose;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
