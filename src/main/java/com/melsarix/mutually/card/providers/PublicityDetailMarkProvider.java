package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.card.PublicityDetailMarkCard;
import com.melsarix.mutually.card.CardAdapter;

/**
 * Provider for PublicityDetailMarkCard. onBindViewHolder sets nothing, so the card shows no data
 * of its own.
 */
public class PublicityDetailMarkProvider extends ItemViewProvider<PublicityDetailMarkCard,PublicityDetailMarkProvider.Viewholder
        > {

    public PublicityDetailMarkProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder,
                                 @NonNull PublicityDetailMarkCard card) {

    }

    /**
     * Takes only the item view, so no item click listener reaches this holder.
     */
    public class Viewholder extends CommonVh{

        public Viewholder(View itemView) {
            super(itemView);
        }
    }
}
