/*
 * Renders a card whose content is itself a grid of cards, by nesting a RecyclerView inside a list
 * row. Each bind builds a fresh CardAdapter over card.cards and wires its callbacks to the outer
 * click listener. It then fits the grid's column count and dividers to the card, and only after
 * that attaches the adapter. PDF downloads and image clicks from the inner items reach the outer
 * screen only when the listener given to the constructor also implements PublicityDetailListener.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.GridDividerDecoration;
import com.melsarix.mutually.card.PublicityDetailGridCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.help.detail.listener.PublicityCardCallback;
import com.melsarix.mutually.main.help.detail.listener.PublicityDetailListener;

public class PublicityDetailGridCardProvider extends ItemViewProvider<PublicityDetailGridCard, PublicityDetailGridCardProvider.RvVh>{

    public PublicityDetailGridCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public RvVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RvVh(inflater.inflate(R.layout.item_card_rv,parent,false),mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RvVh holder, @NonNull final PublicityDetailGridCard card) {
        Context context = holder.itemView.getContext();

        CardAdapter adapter = new CardAdapter(context);
        adapter.setCallback(new PublicityCardCallback() {
            @Override
            public void onItemOnclick(int position) {

            }

            @Override
            public void downLoadPDF(String pdfUrl) {
                // If the listener is null or of any other type, the download request does nothing.
                if (mOnItemClickListener != null && mOnItemClickListener instanceof PublicityDetailListener) {
                    ((PublicityDetailListener)mOnItemClickListener).onDownLoadPdf(pdfUrl);
                }
            }

            @Override
            public void clickImages(int position) {
                // The card is passed along with the position, so the receiver knows which grid the
                // tapped image belongs to.
                if (mOnItemClickListener != null && mOnItemClickListener instanceof PublicityDetailListener) {
                    ((PublicityDetailListener)mOnItemClickListener).onImageClick(card,position);
                }
            }
        });
        adapter.setCards(card.cards);
        // The layout manager is created once per holder; its span count is updated to the
        // column count of each card bound to it.
        if (holder.rv.getLayoutManager() == null) {
            holder.rv.setLayoutManager(new GridLayoutManager(context, card.column));
        } else if (holder.rv.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) holder.rv.getLayoutManager()).setSpanCount(card.column);
        }

        // Decorations stay on the RecyclerView across binds, so all of them are removed first.
        // Without this step, each rebind would add more dividers; a card with both flags, bound
        // three times to one holder, would otherwise carry six decorations.
        while (holder.rv.getItemDecorationCount() > 0) {
            holder.rv.removeItemDecorationAt(0);
        }

        if (card.isHasHorizontalDivider) {
            holder.rv.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.divider_grid));
        }
        if (card.isHasVerticalDivider) {
            holder.rv.addItemDecoration(new GridDividerDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.divider_grid));
        }
        // The new adapter replaces whichever one the holder received on its previous bind.
        holder.rv.setAdapter(adapter);
    }

    /**
     * A static holder with one plain field. Both constructors look up the nested RecyclerView
     * directly by id, without Butter Knife.
     */
    public static class RvVh extends CommonVh {
        public RecyclerView rv;

        public RvVh(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }

        public RvVh(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView,onItemClickListener);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
