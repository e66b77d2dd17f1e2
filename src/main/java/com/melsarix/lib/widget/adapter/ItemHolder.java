package com.melsarix.lib.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one ItemAdapter row. bind keeps the item and hands it to bindView, whose default
 * hands it to bindData: a holder overrides the one it needs.
 */
public class ItemHolder<T> extends RecyclerView.ViewHolder {

    protected T item;

    public ItemHolder(View itemView) {
        super(itemView);
    }

    protected void bind(T item, ItemAdapter adapter) {
        this.item = item;
        bindView(item, adapter);
    }

    protected void bindView(T item, ItemAdapter adapter) {
        bindData(item, adapter);
    }

    protected void bindData(T data, ItemAdapter adapter) {
    }

    /** The adapter is released; the item, and whatever the holder set up once, is let go. */
    protected void onRecycled() {
        item = null;
    }
}
