/*
 * A horizontal RecyclerView that remembers, for each key, the first visible item and that item's
 * left offset. It restores them each time an adapter or list is set. The state is written when
 * scrolling goes idle and restored in resetRecyclerPosition. Entries are dropped on detach only
 * when the key is the view's own hash. Raw scroll changes are also passed on to an optional
 * listener.
 */
package com.business.modulation.sdk.view.containers.items.item1038;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.HashMap;
import java.util.List;

/**
 * 内部子视图滚动支撑的HorizontalRecyclerView
 */

public class HorizontalRecyclerView extends RecyclerView {

    /**
     * These maps are static, so every instance shares them and keys them by mKey. Saved positions
     * outlive view recycling; a detach drops only an entry keyed by the view's own hash.
     */
    protected static HashMap<Integer, Integer> mRecylerScrolls = new HashMap<>();
    protected static HashMap<Integer, Integer> mRecylerPositions = new HashMap<>();

    /**
     * mKey is assigned only in resetRecyclerPosition and defaults to 0, so scroll state saved
     * before the first restore is stored under key 0.
     */
    protected int mKey;

    private OnScrollListener mListener;

    public HorizontalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        setFocusable(false);
    }

    /**
     * This takes the nested OnScrollListener declared below, not RecyclerView's own listener type.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /**
     * A null adapter is ignored. Any Throwable from attaching the adapter or restoring the
     * position is printed and not rethrown.
     */
    public void setAdapter(RecyclerAdapter adapter, int key) {
        if (adapter != null) {
            try {
                setAdapter(adapter);
                resetRecyclerPosition(this, key);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Without an adapter nothing happens. Otherwise the list is replaced, the data is fully
     * refreshed and the saved position is restored.
     */
    public void setList(List<? extends TemplateBase> list, int key) {
        if (getAdapter() != null) {
            getAdapter().setList(list);
            getAdapter().notifyDataSetChanged();
            resetRecyclerPosition(this, key);
        }
    }

    @Override
    public RecyclerAdapter getAdapter() {
        // If an adapter of another type was set through the base setAdapter, this cast throws
        // ClassCastException.
        return (RecyclerAdapter) super.getAdapter();
    }

    private void resetRecyclerPosition(HorizontalRecyclerView recyclerView, int key) {

        if (getLayoutManager() instanceof LinearLayoutManager) {
            // A key of -1 stands for this view's identity hash. For example, with key -1 and
            // hashCode 12345, state is kept under 12345 and removed on detach, while state kept
            // under key 7 survives detach.
            mKey = (key == -1) ? recyclerView.hashCode() : key;

            Integer scroll = mRecylerScrolls.get(mKey);
            Integer position = mRecylerPositions.get(mKey);
            // A key with no saved entries restores to position 0 with offset 0, which is the start
            // of the list.
            int scrollValue = (scroll == null) ? 0 : scroll;
            int pos = (position == null)?0:position;

            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(pos, scrollValue);
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
            // For example, if item 3 is first visible and its left edge is at -40, then (3, -40)
            // is saved and a later restore calls scrollToPositionWithOffset(3, -40). With no view
            // found, the offset stored is 0.
            int pos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            View v = ((LinearLayoutManager) getLayoutManager()).findViewByPosition(pos);
            int scroll = (v == null) ? 0 : v.getLeft();

            mRecylerPositions.put(mKey, pos);
            mRecylerScrolls.put(mKey, scroll);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mListener != null) {
            // The arguments are forwarded unchanged from View.onScrollChanged.
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The maps are static, so only this view's identity-hash entry is dropped; state saved
        // under explicit keys is kept for restoring after recycling.
        if (mKey == hashCode()) {
            mRecylerPositions.remove(mKey);
            mRecylerScrolls.remove(mKey);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
