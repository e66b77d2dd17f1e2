/*
 * Provides a holder for an MSPProjectDetailInfoCard. The holder's picture is sized once, when the
 * holder is built, to the screen width minus four normal spacings, with a fixed 306 to 58 shape.
 * onBindViewHolder hands each card to the holder's update, which stores it in the card field.
 */
package com.melsarix.mutually.card.providers;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.MSPProjectDetailInfoCard;
import com.melsarix.mutually.card.CardAdapter;

public class MSPProjectDetailInfoProvider extends ItemViewProvider<MSPProjectDetailInfoCard, MSPProjectDetailInfoProvider.ItemVH> {
    public MSPProjectDetailInfoProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ItemVH(inflater.inflate(R.layout.msp_item_project_detail_info, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, @NonNull MSPProjectDetailInfoCard card) {
        holder.update(card);
    }

    public class ItemVH extends CommonVh {
        @BindView(R.id.title)
        TextView txtTitle;
        @BindView(R.id.picture)
        ImageView imgPicture;
        @BindView(R.id.text)
        TextView txtText;

        MSPProjectDetailInfoCard card;

        public ItemVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            // imgPicture is read below, so it must already be bound when the superclass
            // constructor returns.
            Resources resources = itemView.getResources();
            int width = resources.getDisplayMetrics().widthPixels;
            int space = resources.getDimensionPixelSize(R.dimen.space_normal);

            ViewGroup.LayoutParams layoutParams = imgPicture.getLayoutParams();
            layoutParams.width = width - space * 4;
            // Uses integer maths: for a screen 1080 px wide with 30 px spacing, the width is 1080
            // - 120 = 960 and the height is 960 * 58 / 306 = 181, with the fraction dropped.
            layoutParams.height = layoutParams.width * 58 / 306;

            // Asks for a new layout pass so the changed size takes effect.
            imgPicture.requestLayout();
        }

        void update(@NonNull MSPProjectDetailInfoCard card) {
            this.card = card;
        }
    }
}
