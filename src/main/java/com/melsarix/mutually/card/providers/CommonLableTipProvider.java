/*
 * Shows a CommonLableTipCard as label, content and tip texts, inflated from item_common_lable_tip
 * and filled straight from the card's fields on each bind.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.CommonLableTipCard;

public class CommonLableTipProvider extends ItemViewProvider<CommonLableTipCard, CommonLableTipProvider.ViewHolder> {

    public CommonLableTipProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Only the one-argument CommonVh constructor is used, so taps on these rows reach no
        // listener, although the provider receives one.
        return new ViewHolder(inflater.inflate(R.layout.item_common_lable_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonLableTipCard item) {
        // All three texts are replaced on every bind, so a recycled holder shows only the current
        // card's values.
        holder.tvLable.setText(item.leble);
        holder.tvContent.setText(item.content);
        holder.tvTip.setText(item.tip);
    }


    class ViewHolder extends CommonVh {
        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_tip)
        TextView tvTip;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
