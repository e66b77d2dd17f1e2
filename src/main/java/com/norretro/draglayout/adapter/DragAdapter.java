/*
 * Adapter whose rows start a drag on long press, or at once on touch in edit mode, and report taps
 * otherwise. onBindViewHolder passes each holder to bindDragItem, which lets the subclass bind it
 * and attaches a DragTouchListener. That listener handles press timing, the pressed background and
 * the hand-off to DragStartListener.startDrag. editMode is the shared switch: the long-press
 * runnable turns it on, the touch handler reads it on every event, and setEditMode refreshes all
 * rows. The first headerCount positions get HEADER_VIEW_TYPE, which DragCallback uses to keep them
 * fixed, while moveItem and removeItem call their listeners before changing items and notifying
 * RecyclerView.
 */
package com.norretro.draglayout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norretro.draglayout.holder.DragViewHolder;
import com.norretro.draglayout.callback.DragListener;
import com.norretro.draglayout.callback.DragStartListener;
import com.norretro.draglayout.callback.OnItemClickListener;
import com.norretro.draglayout.callback.OnItemMoveListener;
import com.norretro.draglayout.callback.OnLongPressListener;
import com.tools.utils.AppContext;

/**
 * 可拖动的适配器
 */
public abstract class DragAdapter<T, VH extends DragViewHolder> extends
        DataAdapter {

    /**
     * 头部标记
     */
    public static final int HEADER_VIEW_TYPE = 0x80000000;

    /**
     * 是否可以编辑的标志
     */
    protected boolean editMode = false;

    /**
     * 头部数目
     */
    private int headerCount = 1;

    // item事件
    private DragListener<T> itemSelectListener;

    // 拖动开始监听器
    private DragStartListener dragStartListener;

    // 点击
    private OnItemClickListener itemClickListener;

    // 长按
    private OnLongPressListener longPressListener;

    // 移动
    private OnItemMoveListener itemMoveListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDragItem((VH) holder, position);
    }

    /**
     * 设置拖动开始监听器
     */
    public void setDragStartListener(DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With the default headerCount of 1, only position 0 is a header. A headerCount of 0 makes
        // no position a header, because position <= -1 never holds.
        if (position <= headerCount - 1) {
            return HEADER_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * 绑定可拖动列表item事件
     */
    public void bindDragItem(VH holder, int position) {
        // Binds with the holder's current adapter position rather than the passed one. A new touch
        // listener is attached on each bind so it refers to this holder and to the current
        // dragStartListener.
        bindItem(holder, holder.getAdapterPosition());
        // 设置触摸事件
        holder.itemView
                .setOnTouchListener(new DragTouchListener(holder, dragStartListener));
    }


    /**
     * 移除
     */
    @Override
    public void removeItem(int position) {
        if (itemSelectListener != null) {
            // The listener runs before the removal, so getItem still returns the item being
            // deleted.
            itemSelectListener.onItemRemove(position, (T) getItem(position));
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 移动
     */
    @Override
    public boolean moveItem(int from, int to) {
        if (itemMoveListener != null) {
            // The listener receives the positions before the data is moved.
            itemMoveListener.onItemMove(from, to);
        }
        moveData(from, to);
        notifyItemMoved(from, to);
        return true;
    }

    /**
     * 移动数据
     */
    private void moveData(int from, int to) {
        // The same position is a no-op, which avoids a needless remove and re-add.
        if (from == to) {
            return;
        }
        T model = (T) getItem(from);
        // Removal is by index, so the entry at from is the one moved even when several items are
        // equal. After removal, to indexes the shortened list, e.g. [A,B,C] with from 0 and to 2
        // gives [B,C,A].
        items.remove(from);
        items.add(to, model);
    }

    @Override
    public void insertItem(int position, Object model) {
        items.add((T) model);
        notifyItemInserted(items.size() - 1);
        notifyItemRangeChanged(items.size() - 1, items.size());

    }

    /**
     * 设置HeaderCount
     */
    public void setHeaderCount(int headerCount) {
        // Only stores the count, with no refresh. getItemViewType uses the new value the next time
        // RecyclerView asks for view types.
        this.headerCount = headerCount;
    }


    /**
     * 绑定ListItem事件
     */
    protected abstract void bindItem(final VH holder, int position);

    /**
     * 设置ItemClick监听器
     */
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置LongPress监听器
     */
    public void setLongPressListener(OnLongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * 设置删除监听
     */
    public void setItemSelectListener(DragListener<T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 设置移动监听
     */
    public void setItemMoveListener(OnItemMoveListener itemMoveListener) {
        this.itemMoveListener = itemMoveListener;
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Refreshes only when edit mode is actually on, so calling this outside edit mode triggers
        // no rebind.
        if (editMode) {
            setEditMode(false);
        }
    }

    /**
     * 是否是编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        // Full refresh so every row is rebound. Touch handling reads editMode on each event, so
        // the change applies to the next gesture.
        notifyDataSetChanged();
    }

    /**
     * 震动，目前只获取震动服务
     *
     * @param mistime 毫秒
     */
    private void vibrate(int mistime) {
        try {
            Vibrator v = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {

        }
    }

    /**
     * Per-holder gesture handler. ACTION_DOWN either starts a drag at once in edit mode or shades
     * the row, records the start point and schedules longPressRunnable. A move beyond 3 px cancels
     * that schedule, and ACTION_UP or ACTION_CANCEL restores the background. ACTION_UP outside
     * edit mode reports a click. Once the long press has fired, editMode is true, so the following
     * ACTION_UP reports no click.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private float startX;
        private float startY;
        private DragViewHolder holder;
        private DragStartListener dragStartListener;
        /**
         * Set once the finger moves more than 3 px within a gesture and reset on each ACTION_DOWN,
         * so later move events are ignored.
         */
        private boolean moved = false;

        // 长按事件回调
        private Runnable longPressRunnable = new Runnable() {
            // Runs after the long-press timeout unless ACTION_UP, ACTION_CANCEL or a move of more
            // than 3 px removes it first. Edit mode is switched on before the drag starts.
            @Override
            public void run() {
                vibrate(200);
                setEditMode(true);
                dragStartListener.startDrag(holder);
                if (longPressListener != null) {
                    longPressListener.onLongPress();
                }
            }
        };

        public DragTouchListener(DragViewHolder holder,
                                 DragStartListener dragStartListener) {
            this.holder = holder;
            this.dragStartListener = dragStartListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 如果是编辑模式，直接拖动
                    if (editMode) {
                        vibrate(100);
                        // In edit mode the shading and the long-press wait are skipped, and the
                        // drag starts on the down event itself.
                        dragStartListener.startDrag(holder);
                        break;
                    }
                    // Pressed background, which ACTION_UP and ACTION_CANCEL replace.
                    view.setBackgroundColor(Color.parseColor("#99999999"));
                    startX = event.getX();
                    startY = event.getY();
                    moved = false;
                    // Rows whose holder is not draggable still get the shading and the click, but
                    // no long-press drag.
                    if (holder.draggable) {
                        // 可拖动，长按回调
                        view.postDelayed(longPressRunnable,
                                ViewConfiguration.getLongPressTimeout());
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    handleMove(view, event);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    view.setBackgroundColor(Color.parseColor("#00aeb0b0"));
                    // A cancelled gesture must not fire a pending long press later, so the
                    // runnable is removed.
                    view.removeCallbacks(longPressRunnable);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    view.setBackgroundColor(Color.parseColor("#00aeb0b0"));
                    if (!editMode) {
                        // Removes a long press that has not fired yet, so a short tap does not
                        // start a drag.
                        view.removeCallbacks(longPressRunnable);
                        // 非编辑模式回调item点击事件
                        int adapterPosition = holder.getAdapterPosition();
                        // NO_POSITION means the holder no longer has an adapter position, e.g.
                        // after its item was removed.
                        if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(holder, adapterPosition,
                                    getItem(adapterPosition));
                        }
                    }
                    break;
                }
            }
            // Consumes every event, so the view keeps receiving MOVE and UP after DOWN and its own
            // click handling does not run.
            return true;
        }

        /**
         * 处理移动的回调
         */
        private void handleMove(View view, MotionEvent event) {
            if (editMode) {
                // In edit mode the drag already started on ACTION_DOWN, so no movement threshold
                // is tracked.
                return;
            }
            // 非编辑模式，已经移动过就不再处理
            if (moved) {
                return;
            }
            // Example: a start at (10,10) and a move to (12,13) give sqrt(4+9), about 3.6. That is
            // above 3, so the long press is cancelled. A move to (11,12) gives about 2.2 and keeps
            // it.
            float xOffset = Math.abs(event.getX() - startX);
            float yOffset = Math.abs(event.getY() - startY);
            // 位移不超过3像素点不进行处理
            if (Math.sqrt(Math.pow(xOffset, 2) + Math.pow(yOffset, 2)) > 3) {
                // 移动了，就移除长按回调
                view.removeCallbacks(longPressRunnable);
                moved = true;
            }
        }
    }
}
