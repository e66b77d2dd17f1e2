/*
 * Binds a publicity image card into an item_card_image_and_detail row: the image from its url and
 * the title below it. A tap reports the row's position to the listener when it is a
 * PublicityCardCallback. Holder and card pass through onBindViewHolder only; the position is read
 * at tap time.
 */
package com.melsarix.mutually.card.providers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PublicDetailImageTitleCard;
import com.melsarix.mutually.main.help.detail.listener.PublicityCardCallback;
import com.melsarix.widget.QSCImageView;

/**
 * An image of a publicity case with its title, in the case's image grid; a tap goes to the grid's
 * clickImages.
 */
public class PublicDetailImageTitleProvider extends ItemViewProvider<PublicDetailImageTitleCard, PublicDetailImageTitleProvider.ImageVh> {

    public PublicDetailImageTitleProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ImageVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // No listener is handed to the holder here; clicks are wired in onBindViewHolder instead.
        return new ImageVh(inflater.inflate(R.layout.item_card_image_and_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageVh holder, @NonNull PublicDetailImageTitleCard card) {
        // A null or empty url sets nothing, so the view keeps the image it last held.
        if (!TextUtils.isEmpty(card.imgUrl)) {
            holder.ivImage.setImageURI(Uri.parse(card.imgUrl));
        }
        // The title is set whether or not there is an image.
        holder.tvTitle.setText(card.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is final so the position is read when tapped, not when bound.
                // getAdapterPosition is negative (NO_POSITION) while the row is being removed or
                // the adapter has pending changes, and such taps are dropped. A tap on the third
                // row calls clickImages(2).
                if (mOnItemClickListener instanceof PublicityCardCallback && holder.getAdapterPosition() >= 0) {
                    ((PublicityCardCallback) mOnItemClickListener).clickImages(holder.getAdapterPosition());
                }
            }
        });
    }

    public static class ImageVh extends CommonVh {
        public QSCImageView ivImage;
        public TextView tvTitle;

        public ImageVh(View itemView) {
            super(itemView);
            // QSCImageView takes the image by Uri in onBindViewHolder.
            ivImage = itemView.findViewById(R.id.iv_only_imageview);
            tvTitle = itemView.findViewById(R.id.tv_imageview_bottom_detail);
        }
    }
}
