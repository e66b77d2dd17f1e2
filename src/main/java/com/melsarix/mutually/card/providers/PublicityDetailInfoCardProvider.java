/*
 * Fills a read-only information card with one line of text per card field. onCreateViewHolder
 * inflates the info layout without passing the adapter's click listener to the holder.
 * onBindViewHolder copies the card's values into the matching TextViews and shows the remittance
 * row only when the card has a value for it.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.PublicityDetailInfoCard;
import com.melsarix.mutually.card.CardAdapter;

public class PublicityDetailInfoCardProvider extends ItemViewProvider<PublicityDetailInfoCard, PublicityDetailInfoCardProvider.ViewHolder> {

    public PublicityDetailInfoCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_publicity_detail_info,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 @NonNull PublicityDetailInfoCard card) {
        holder.tvName.setText(card.name);
        holder.tvAge.setText(card.age);
        holder.tvJoinedAt.setText(card.joinedAt);
        holder.tvStartedAt.setText(card.startedAt);
        holder.tvProvince.setText(card.province);
        holder.tvTotalMember.setText(card.totalMember);
        holder.tvAmount.setText(card.amount);
        holder.tvAvgAmount.setText(card.avgAmount);
        holder.tvState.setText(card.state);
        // android.text.TextUtils.isEmpty treats null and "" alike, so either value hides the whole
        // row with GONE and frees its space. Any other value shows the row and sets its text.
        // Visibility is set in both branches because holders are reused for other cards.
        if(TextUtils.isEmpty(card.remitedAt)){
            holder.llRemitedAt.setVisibility(View.GONE);
        }else{
            holder.llRemitedAt.setVisibility(View.VISIBLE);
            holder.tvRemitedAt.setText(card.remitedAt);
        }
    }


    /**
     * Only a one-argument constructor exists, so this holder never receives a click listener. The
     * matching ViewBinding class fills its fields by id.
     */
    public class ViewHolder extends CommonVh {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_joined_at)
        TextView tvJoinedAt;
        @BindView(R.id.tv_started_at)
        TextView tvStartedAt;
        @BindView(R.id.tv_province)
        TextView tvProvince;
        @BindView(R.id.tv_total_member)
        TextView tvTotalMember;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_avg_amount)
        TextView tvAvgAmount;
        @BindView(R.id.tv_remited_at)
        TextView tvRemitedAt;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.ll_remited_at)
        LinearLayout llRemitedAt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
