/*
 * Puts the label and content strings of a PublicityDetailMarkCard into two TextViews. The holder
 * finds both views by id in its constructor, without Butter Knife, and is built without a click
 * listener. Binding overwrites both texts every time, so nothing from a recycled holder's previous
 * card remains visible.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.PublicityDetailMarkCard;
import com.melsarix.mutually.card.CardAdapter;

/**
 * Provider for PublicityDetailMarkCard: the card's label and its content.
 */
public class PublicityDetailMarkProvider extends ItemViewProvider<PublicityDetailMarkCard,PublicityDetailMarkProvider.Viewholder
        > {

    public PublicityDetailMarkProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Viewholder(inflater.inflate(R.layout.item_publicity_detail_mark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder,
                                 @NonNull PublicityDetailMarkCard card) {
        holder.tvLable.setText(card.lable);
        holder.tvContent.setText(card.content);
    }

    public class Viewholder extends CommonVh{
        TextView tvLable;
        TextView tvContent;

        /**
         * The lookups run once per holder, so onBindViewHolder only sets text and performs no view
         * searches.
         */
        public Viewholder(View itemView) {
            super(itemView);
            tvLable = itemView.findViewById(R.id.tv_lable);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
