/*
 * ItemTouchHelper callback that turns drag and swipe gestures into ItemOperator calls.
 * getMovementFlags gives header rows no movement and every other row the configured drag flags
 * with no swipe flags. onMove moves only between holders of the same view type and then asks the
 * operator to move by adapter position. onSwiped asks the operator to remove the row.
 * onSelectedChanged and clearView call onItemSelected and onItemClear on DragViewHolder rows at
 * the start and end of a gesture, and clearView also resets alpha to 1.
 */
package com.norretro.draglayout.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.norretro.draglayout.adapter.DragAdapter;
import com.norretro.draglayout.holder.DragViewHolder;

/**
 * 处理拖动回调
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private ItemOperator itemOperator;

    private int dragFlags = 1;

    public DragCallback(ItemOperator itemOperator, int dragFlags) {
        this.itemOperator = itemOperator;
        this.dragFlags = dragFlags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 不可移动的情况，不可拖动
        if (viewHolder.getItemViewType() == DragAdapter.HEADER_VIEW_TYPE) {
            return makeMovementFlags(0, 0);
        }
        // The configured dragFlags are used as drag flags. Swipe flags are 0, so these holders
        // are never swiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // viewType不同，不可移动
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Returning false keeps a row from being dropped onto a row of another view type, such
            // as a header.
            return false;
        }
        itemOperator.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returns true whatever moveItem reports, so ItemTouchHelper treats the move as done even
        // when the operator returns false, as ClickableAdapter does.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        itemOperator.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only an active drag or swipe state notifies the holder. The idle state at the end of a
        // gesture is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragViewHolder) {
                ((DragViewHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 是否支持长按后拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 是否支持侧滑
        return true;
    }
}
