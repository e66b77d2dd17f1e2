/*
 * Adapter base whose row clicks either delete the row or report a plain click, depending on select
 * mode. onBindViewHolder lets the subclass bind the row through bindItem and then installs one
 * click handler that reads selectMode when the click arrives. In select mode the handler tells the
 * DragListener and removes the item, at most once per second through lastClickTime. Otherwise it
 * passes the holder, position and item to the OnItemClickListener. removeItem and insertItem keep
 * the shared items list, the count listener and RecyclerView notifications in step, while moveItem
 * leaves the list unchanged and returns false.
 */
package com.norretro.draglayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norretro.draglayout.callback.DragListener;
import com.norretro.draglayout.callback.OnItemClickListener;

/**
 * 可点击选择的适配器
 */
public abstract class ClickableAdapter<T, VH extends RecyclerView.ViewHolder> extends
        DataAdapter<T,VH> {
    // 删除item监听器
    private DragListener itemSelectListener;

    // 选中编辑状态，不在编辑状态不响应
    protected boolean selectMode = false;

    /**
     * Time in milliseconds of the last select-mode removal. A further removal is accepted only
     * after at least 1000 ms, so a quick double tap cannot delete two rows. It starts at 0, so the
     * first removal passes.
     */
    protected long lastClickTime;

    //holder监听监听
    private OnItemClickListener holderClickListener;

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindItem(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no itemSelectListener set, clicks in select mode are ignored; the plain
                // click in normal mode still reaches the holder click listener.
                if (itemSelectListener != null || !selectMode) {
                    // The position is read when the click arrives, not taken from bind time,
                    // because earlier removals shift rows without rebinding them.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectMode) {
                        if (System.currentTimeMillis() - lastClickTime >= 1000) {
                            if (itemSelectListener != null) {
                                itemSelectListener.onItemRemove(adapterPosition,
                                        items.get(adapterPosition));
                            }
                            ClickableAdapter.this.removeItem(holder.getAdapterPosition());
                            lastClickTime = System.currentTimeMillis();
                        }
                    } else {
                        if (holderClickListener != null) {
                            holderClickListener.onItemClick(holder, adapterPosition,
                                    items.get(adapterPosition));
                        }
                    }
                }

            }
        });
    }


    /**
     * 绑定ListItem事件
     */
    protected abstract void bindItem(final VH holder, int position);

    /**
     * 设置删除监听器
     */
    public void setItemSelectListener(DragListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 设置holder监听器
     */
    public void setHolderClickListener(OnItemClickListener holderClickListener) {
        this.holderClickListener = holderClickListener;
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Reordering is not supported here. The list stays as it is and false is reported to the
        // caller.
        return false;
    }

    @Override
    public void removeItem(int position) {
        // The count listener is called before notifyItemRemoved, so getItemCount already gives the
        // reduced size.
        items.remove(position);
        if (itemCountListener != null) {
            itemCountListener.onItemCountChanged(getItemCount());
        }
        notifyItemRemoved(position);
    }

    @Override
    public void insertItem(int position, T model) {
        items.add(position, model);
        if (itemCountListener != null) {
            itemCountListener.onItemCountChanged(getItemCount());
        }
        notifyItemInserted(position);
    }

    public void addItem(T model) {
        // Appends by inserting at index size. For example, with 3 items the new one lands at index
        // 3.
        insertItem(items.size(), model);
    }

    public void addItemAt(int position, T model) {
        insertItem(position, model);
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row so bindItem runs again with the new mode. The click handler itself
        // reads selectMode on each click.
        notifyDataSetChanged();
    }
}
