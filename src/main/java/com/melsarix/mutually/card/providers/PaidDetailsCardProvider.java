/*
 * Displays a PaidDetailsCard as a row with a single image. onCreateViewHolder inflates the item
 * layout. onBindViewHolder sets a fixed aspect ratio and loads the card's image URI into the
 * holder's QSCImageView. No listeners are installed, though the constructor passes the click
 * listener on to ItemViewProvider.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PaidDetailsCard;
import com.melsarix.widget.QSCImageView;

public class PaidDetailsCardProvider extends ItemViewProvider<PaidDetailsCard, PaidDetailsCardProvider.ViewHolder> {
    public PaidDetailsCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_paid_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final PaidDetailsCard card) {
        // The ratio is set again on every bind, before the image, and does not depend on the card.
        holder.ivEp.setAspectRatio(3.41F);
        holder.ivEp.setImageURI(card.image);
    }

    public class ViewHolder extends CommonVh {
        @BindView(R.id.iv_ep)
        QSCImageView ivEp;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
