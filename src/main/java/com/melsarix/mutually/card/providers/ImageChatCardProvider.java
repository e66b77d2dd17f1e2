/*
 * Renders an ImageChatCard as an image loaded from the card's url and reports taps on the whole
 * row to the listener given to the constructor. Unlike the image editing providers, it needs only
 * the plain OnItemClickListener and calls onItemOnclick with the row's position.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ImageChatCard;
import com.melsarix.widget.QSCImageView;

public class ImageChatCardProvider extends ItemViewProvider<ImageChatCard, ImageChatCardProvider.ViewHolder> {

    public ImageChatCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_chat_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ImageChatCard item) {
        // The url is handed straight to QSCImageView's setImageURI, with no conversion from a file
        // path here.
        holder.ivImg.setImageURI(item.url);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the row still gets a click handler, but taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemOnclick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.iv_img)
        QSCImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
