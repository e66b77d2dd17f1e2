/*
 * Shows a single styled line of text, such as a section header, where the row's root view is the
 * text itself. Each bind copies the card's text, its four paddings, its left and right icons, its
 * gravity and its background color onto that view.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.TipCard;
import com.melsarix.mutually.card.CardAdapter;

/**
 * @feature TipProvider: 简单的用于展示的提示，如 section title... 布局为TextView
 */

public class TipProvideer extends ItemViewProvider<TipCard, TipProvideer.Holder> {

    public TipProvideer(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_simple_tip, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull TipCard card) {
        holder.update(card);
    }

    class Holder extends CommonVh{

        TipCard card;

        public Holder(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        void update(@NonNull final TipCard card) {
            this.card = card;
            // The layout root must be a TextView, or this cast throws ClassCastException.
            TextView tvTitle = (TextView) itemView;
            tvTitle.setText(card.text);
            tvTitle.setPadding(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom);
            // A resource id of 0 means no icon on that side; the top and bottom icons are always
            // cleared.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(card.leftIconResId, 0, card.rightIconResId, 0);
            tvTitle.setGravity(card.gravity);
            // Every property is set on each bind, so no styling from a card shown earlier in a
            // recycled row survives.
            tvTitle.setBackgroundColor(card.backgroundColor);
        }
    }
}
