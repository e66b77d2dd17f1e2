/*
 * Binds a TipContentCard's subtitle and description into an item_tip_content row; the holder is a
 * CommonVh with the inherited listener, and no click is set here. These rows are the content cards
 * that PayTipProvider places in its nested list.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.TipContentCard;

/**
 * One entry of a tip: its subtitle over its description.
 */
public class TipContentProvider extends ItemViewProvider<TipContentCard, TipContentProvider.ContentVh> {

    public TipContentProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ContentVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inherited listener reaches CommonVh through the holder.
        return new ContentVh(inflater.inflate(R.layout.item_tip_content, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentVh holder, @NonNull TipContentCard card) {
        // Both texts are replaced on every bind, so a recycled row shows no stale text.
        holder.tvSubTitle.setText(card.subTitle);
        holder.tvDesc.setText(card.desc);
    }

    public static class ContentVh extends CommonVh {
        public TextView tvSubTitle;
        public TextView tvDesc;

        public ContentVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
