/*
 * Holds the items list that the subclass adapters edit, plus an optional ItemCountListener that
 * they call on changes. setItems swaps in a list and refreshes all rows, turning null into an
 * empty list. getItem returns null for any position outside 0..size-1 instead of throwing.
 * getItems returns the field itself, so edits made through it bypass the adapter notifications.
 */
package com.norretro.draglayout.adapter;

import android.support.v7.widget.RecyclerView;

import com.norretro.draglayout.callback.ItemCountListener;
import com.norretro.draglayout.callback.ItemOperator;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> implements ItemOperator<T> {
    /**
     * item个数监听
     */
    protected ItemCountListener itemCountListener;

    /**
     * ListItem对象
     */
    protected List<T> items = new ArrayList<T>();

    public void setItemCountListener(ItemCountListener itemCountListener) {
        this.itemCountListener = itemCountListener;
    }


    @Override
    public int getItemCount() {
        return items == null? 0 : items.size();
    }

    /**
     * 根据position获取数据项
     */
    public T getItem(int position) {
        if(items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * 设置ListItems集合
     */
    public void setItems(List<T> items) {
        // The given list is stored by reference, not copied, so later changes made outside the
        // adapter show up without a notification.
        this.items = items;
        if(this.items == null) {
            this.items = new ArrayList<T>();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数据项Items
     */
    public List<T> getItems() {
        return items;
    }


}
