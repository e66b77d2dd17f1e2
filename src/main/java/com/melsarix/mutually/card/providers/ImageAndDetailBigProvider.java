/*
 * Binds an ImageAndDetailBigCard to a tile with an image above a line of text, and loads the image
 * through QSCImageView.setImageUriForAdaption. The holder finds both views when it is built. Each
 * bind rewrites both views, so a recycled tile shows nothing from the previous card.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.text.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ImageAndDetailBigCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;

public class ImageAndDetailBigProvider extends ItemViewProvider<ImageAndDetailBigCard, ImageAndDetailBigProvider.DividerVh> {

    public ImageAndDetailBigProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public DividerVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DividerVh(inflater.inflate(R.layout.item_card_image_and_detail, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DividerVh holder, @NonNull ImageAndDetailBigCard model) {
        // Each field is written when TextUtils.isEmpty is false for it and cleared otherwise, so the image
        // and the text are set independently.
        if (!TextUtils.isEmpty(model.imageUrl)) {
            holder.ivImageView.setVisibility(View.VISIBLE);
            holder.ivImageView.setImageUriForAdaption(model.imageUrl);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the text stays where it would
            // be with an image; the old picture stays loaded but is hidden.
            holder.ivImageView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(model.bottomStr)) {
            holder.tvBottomText.setText(model.bottomStr);
        } else {
            holder.tvBottomText.setText("");
        }
    }

    public static class DividerVh extends CommonVh {
        public QSCImageView ivImageView;
        public TextView tvBottomText;

        /**
         * Only the two-argument constructor fills ivImageView and tvBottomText, so a holder built
         * with this one has both null and must not be passed to onBindViewHolder.
         */
        public DividerVh(View itemView) {
            super(itemView);
        }

        public DividerVh(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            ivImageView = itemView.findViewById(R.id.iv_only_imageview);
            tvBottomText = itemView.findViewById(R.id.tv_imageview_bottom_detail);
        }
    }
}
