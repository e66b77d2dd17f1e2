/*
 * Shows the add-image tile in an image list; it takes no data from its ImageAddCard and only
 * reports taps. A tap reaches the listener given to the constructor only when that listener also
 * implements ImageEditListener, which then receives the tile's adapter position.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ImageAddCard;
import com.melsarix.mutually.main.join.inquiry.quiz.listener.ImageEditListener;

public class ImageAddCardProvider extends ItemViewProvider<ImageAddCard, ImageAddCardProvider.ViewHodler> {

    public ImageAddCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHodler(inflater.inflate(R.layout.item_image_add,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodler holder, @NonNull ImageAddCard item) {
        // The position is read with getAdapterPosition at tap time, not at bind time, so it
        // follows the tile when items before it are inserted or removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain OnItemClickListener that is not an ImageEditListener gets nothing, and
                // the tap is dropped.
                if (mOnItemClickListener instanceof ImageEditListener){
                    ((ImageEditListener) mOnItemClickListener).onAddImage(holder.getAdapterPosition());
                }
            }
        });
    }

    public class ViewHodler extends CommonVh {

        public ViewHodler(View itemView) {
            super(itemView);
        }
    }

}
