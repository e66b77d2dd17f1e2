package com.norretro.draglayout.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 可拖动的ViewHolder. While dragged the item is shown slightly enlarged.
 */
public class DragViewHolder extends RecyclerView.ViewHolder {
    private static final float SELECTED_SCALE = 1.1f;

    /**
     * 是否可拖动: a long press on a holder that is not draggable does not start a drag.
     */
    public boolean draggable = true;

    public DragViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 开始拖动
     */
    public void onItemSelected() {
        itemView.setScaleX(SELECTED_SCALE);
        itemView.setScaleY(SELECTED_SCALE);
    }

    /**
     * 拖动结束
     */
    public void onItemClear() {
        itemView.setScaleX(1.0f);
        itemView.setScaleY(1.0f);
    }
}
