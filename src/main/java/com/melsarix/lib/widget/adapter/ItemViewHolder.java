package com.melsarix.lib.widget.adapter;

import android.view.View;

/**
 * An ItemHolder whose view is made by the holder itself.
 */
public class ItemViewHolder<T> extends ItemHolder<T> {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
