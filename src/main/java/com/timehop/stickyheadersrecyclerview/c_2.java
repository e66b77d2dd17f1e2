package com.timehop.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface c_2<VH extends RecyclerView.ViewHolder> {

    /**
     * The item count in this adapter.
     */
    int getItemCount();

    /**
     * Returns the header id for the item at the given position.
     * @param position the item position
     * @return the header id, negative if the item has no header
     */
    long getHeaderId(int position);

    /**
     * Creates a new ViewHolder that can be used to render a header item
     * @param parent
     * @return A new, uninitialized ViewHolder
     */
    public VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Updates the contents of a header ViewHolder
     * @param viewholder A ViewHolder, as created by {@link #onCreateHeaderViewHolder(ViewGroup)}
     * @param position The header's item position
     */
    public void onBindHeaderViewHolder(VH viewholder, int position);

}
