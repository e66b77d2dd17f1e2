/*
 * Renders one PayInfoDetailCard as a text-only row of label, optional detail and amount.
 * onCreateViewHolder inflates the row and onBindViewHolder copies the three card fields into it,
 * with no listeners.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PayInfoDetailCard;

public class PayInfoDetailProvider extends ItemViewProvider<PayInfoDetailCard, PayInfoDetailProvider.ViewHolder> {

    public PayInfoDetailProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_pay_info_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayInfoDetailCard card) {
        holder.tvName.setText(card.label);
        // A null or empty content clears tvDetail, so no text from an earlier card remains.
        if (!TextUtils.isEmpty(card.content)) holder.tvDetail.setText(card.content);
        else holder.tvDetail.setText("");
        // amount goes to setText unchanged, so its format is decided by whoever builds the card.
        holder.tvPrice.setText(card.amount);
    }

    public class ViewHolder extends CommonVh {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
