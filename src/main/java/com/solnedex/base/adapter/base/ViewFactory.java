/*
 * Adds to the item delegate a method that builds an item view for a view type.
 */
package com.solnedex.base.adapter.base;

import android.view.View;

/**
 * 为RecyclerView的Adapter提供item {@link android.view.View}的创建方法
 *
 */
public interface ViewFactory<T> extends ItemViewDelegate<T> {
    public View createItemView(int viewType);
}
