package com.norretro.draglayout.callback;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动开始监听器
 */
public interface DragStartListener {

    /**
     * viewholder开始拖动
     *
     * @param viewHolder view holder
     */
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
