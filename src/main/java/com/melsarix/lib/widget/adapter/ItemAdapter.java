package com.melsarix.lib.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; its factory gives each item's view type and makes
 * the holder for a type. Holders get bind(item, adapter) for each row they show, and onRecycled()
 * once the adapter is released: a holder set up once (listeners added when it is made) stays set
 * up while RecyclerView reuses it for other rows.
 */
public class ItemAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

    public interface HolderFactory<T> {

        int getItemViewType(T item);

        ItemHolder createHolder(ViewGroup parent, int viewType);
    }

    private final List<T> items = new ArrayList<>();
    private final List<ItemHolder> holders = new ArrayList<>();
    private HolderFactory<T> factory;

    public ItemAdapter(HolderFactory<T> factory) {
        this.factory = factory;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getItemViewType(items.get(position));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = factory.createHolder(parent, viewType);
        holders.add(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position), this);
    }

    /** The holder goes back to the pool to be bound again: it only lets its row's item go. */
    @Override
    public void onViewRecycled(ItemHolder holder) {
        holder.item = null;
    }

    /** The live list: a caller that edits it notifies the adapter itself. */
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public <E> List<E> getItemsOfType(Class<E> type) {
        List<E> result = new ArrayList<>();
        for (T item : items) {
            if (type.isInstance(item)) {
                result.add(type.cast(item));
            }
        }
        return result;
    }

    /** The position of the AdapterItem with this id, or -1. */
    public int indexOfId(long id) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item instanceof AdapterItem && ((AdapterItem) item).id == id) {
                return i;
            }
        }
        return -1;
    }

    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<? extends T> newItems) {
        addItems(items.size(), newItems);
    }

    public void addItems(int position, List<? extends T> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            items.addAll(position, newItems);
            notifyItemRangeInserted(position, newItems.size());
        }
    }

    /** Removes count items from start on. */
    public void removeItems(int start, int count) {
        if (count > 0) {
            items.subList(start, start + count).clear();
            notifyItemRangeRemoved(start, count);
        }
    }

    /** Drops the items and lets each holder go; the adapter is not used again. */
    public void release() {
        for (ItemHolder holder : holders) {
            holder.onRecycled();
        }
        holders.clear();
        items.clear();
        notifyDataSetChanged();
    }
}
