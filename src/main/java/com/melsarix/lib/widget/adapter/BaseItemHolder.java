package com.melsarix.lib.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An ItemHolder whose row may take a fixed size: initItemSize, called once the view is set, is
 * where a holder calls setItemSize.
 */
public class BaseItemHolder<T> extends ItemHolder<T> {

    public BaseItemHolder(View itemView) {
        super(itemView);
        initItemSize();
    }

    protected void initItemSize() {
    }

    /** Width and height in pixels, or a LayoutParams constant (-1 match parent, -2 wrap content). */
    protected void setItemSize(int width, int height) {
        itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }
}
