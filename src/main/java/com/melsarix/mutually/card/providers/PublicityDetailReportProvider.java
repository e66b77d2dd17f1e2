/*
 * Binds a report card's label into an item_publicity_detail_report row. A tap passes the card's
 * pdfUrl to the listener, but only when that listener is a PublicityCardCallback. The card is
 * captured per bind, so a recycled row always downloads the url of its current card.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PublicityDetailReportCard;
import com.melsarix.mutually.main.help.detail.listener.PublicityCardCallback;

/**
 * Provider for PublicityDetailReportCard: the report's label; a tap asks the grid's callback to
 * download the report's PDF.
 */
public class PublicityDetailReportProvider extends ItemViewProvider<PublicityDetailReportCard, PublicityDetailReportProvider.ViewHolder> {

    public PublicityDetailReportProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The holder gets no listener; the click is set per bind instead.
        return new ViewHolder(inflater.inflate(R.layout.item_publicity_detail_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final PublicityDetailReportCard card) {
        // lable is read as the card spells it.
        holder.tvLable.setText(card.lable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other listener type, or none, leaves the tap inert; pdfUrl is passed as it
                // is, even when null or empty.
                if (mOnItemClickListener instanceof PublicityCardCallback) {
                    ((PublicityCardCallback) mOnItemClickListener).downLoadPDF(card.pdfUrl);
                }
            }
        });
    }

    /**
     * ViewHolder is an inner, not static, class here, so each holder keeps a reference to its
     * provider.
     */
    public class ViewHolder extends CommonVh {
        TextView tvLable;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLable = itemView.findViewById(R.id.tv_lable);
        }
    }
}
