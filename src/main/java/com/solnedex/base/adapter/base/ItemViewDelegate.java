package com.solnedex.base.adapter.base;

import android.view.View;

/**
 * Chooses a view type per item. getItemViewType receives both the position and the item.
 */
public interface ItemViewDelegate<T> {

    /**
     * item view type count
     *
     * @return
     */
    int getViewTypeCount();

    /**
     * get view type by position
     *
     * @param position
     *
     * @return
     */
    int getItemViewType(int position, T t);

    /**
     * give corresponding view by viewType
     *
     * @param viewType
     * @return
     */
    View getItemView(int viewType, T t);
}
