/*
 * Shows a PayInfoCard as an amount row that can expand to list its detail cards in a nested
 * RecyclerView. onBindViewHolder draws the amount, sets the arrow and the detail area from
 * card.isShowDetail, and connects the right-side area to changeState. changeState flips
 * isShowDetail on the card itself and updates the arrow and the detail area. Because of this, the
 * open or closed state lives in the card and is restored on the next bind.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PayInfoCard;

public class PayInfoProvider extends ItemViewProvider<PayInfoCard, PayInfoProvider.ViewHolder> {

    public PayInfoProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_pay_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PayInfoCard card) {
        holder.tvPrice.setText(card.amount);
        // amonutColor goes straight to setTextColor, so it must hold a color value, not a resource
        // id.
        holder.tvPrice.setTextColor(card.amonutColor);
        // Only a null list hides the arrow and the detail area. An empty list still shows the arrow,
        // and the detail area follows isShowDetail.
        if (card.payInfoDetailCardList == null) {
            holder.ivArrows.setVisibility(View.GONE);
            holder.llContent.setVisibility(View.GONE);
        } else {
            holder.ivArrows.setVisibility(View.VISIBLE);
            holder.ivArrows.setImageResource(card.isShowDetail ? R.mipmap.ic_up_arrows : R.mipmap.ic_down_arrows);
            holder.llContent.setVisibility(card.isShowDetail ? View.VISIBLE : View.GONE);
            // A new CardAdapter and layout manager are created on every bind, so a reused holder
            // never keeps the previous card's detail rows.
            CardAdapter adapter = new CardAdapter(holder.itemView.getContext());
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.recyclerView.setAdapter(adapter);
            adapter.setCards(card.payInfoDetailCardList);
        }
        // Set again on each bind so the tap toggles the card now shown. For example, isShowDetail
        // false shows the down arrow and hides llContent; one tap sets it true, shows the up arrow
        // and shows llContent.
        holder.llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeState(card, holder);
            }
        });

    }

    /**
     * Repeats the bind logic for a single toggle. It does not look at payInfoDetailCardList; it
     * only flips the flag and updates the arrow and the content area.
     */
    private void changeState(@NonNull PayInfoCard card, @NonNull ViewHolder holder) {
        card.isShowDetail = !card.isShowDetail;
        if (card.isShowDetail) {
            holder.ivArrows.setImageResource(R.mipmap.ic_up_arrows);
        } else {
            holder.ivArrows.setImageResource(R.mipmap.ic_down_arrows);
        }
        holder.llContent.setVisibility(card.isShowDetail ? View.VISIBLE : View.GONE);
    }

    public class ViewHolder extends CommonVh {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_arrows)
        ImageView ivArrows;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.ll_right)
        LinearLayout llRight;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.iv_arrows)
        public void onClick() {
        }
    }
}
