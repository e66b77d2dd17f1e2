/*
 * A RecyclerView locked to a horizontal LinearLayoutManager that remembers its scroll position per
 * integer key. Positions and left offsets live in two static maps shared by all instances.
 * onScrollStateChanged writes to them under currentKey when scrolling goes idle, and
 * restoreScroll, reached through setAdapterAndRestore and setData, reads them back and scrolls to
 * the stored spot. A key of -1 means the instance's own hashCode, and only those entries are
 * removed on detach; entries under explicit keys stay for the life of the class.
 */
package com.business.modulation.sdk.view.support.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.business.modulation.sdk.export.view.adapter.TemplateRecyclerAdapter;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.HashMap;
import java.util.List;

public class HorizontalRecyclerView  extends RecyclerView {
    public interface  OnScrollChangedListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Stays 0 until restoreScroll first runs, so idle positions saved before then are stored under
     * key 0.
     */
    protected int currentKey;
    /**
     * These maps are static, so two views bound with the same key share and overwrite one saved
     * position.
     */
    protected static HashMap<Integer, Integer> positionOffsets = new HashMap<>();
    protected static HashMap<Integer, Integer> positions = new HashMap<>();
    private OnScrollChangedListener scrollListener;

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

    private void init(Context context){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setFocusable(false);
    }

    /**
     * This overloads, rather than replaces, RecyclerView's setOnScrollListener, because the
     * parameter type differs.
     */
    public void setOnScrollListener(OnScrollChangedListener listener){
        scrollListener = listener;
    }

    /**
     * The adapter is set before restoring so the scroll applies to the new items. Any Throwable is
     * printed and swallowed.
     */
    public void setAdapterAndRestore(TemplateRecyclerAdapter adapter, int key){
        if(adapter != null) {
            try {
                setAdapter(adapter);
                restoreScroll(this, key);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * This does nothing until an adapter has been set. After the data is replaced, the saved
     * position for the key is reapplied.
     */
    public void setData(List<TemplateBase> templates, int key){
        if(getAdapter() != null){
            getAdapter().setTemplates(templates);
            getAdapter().notifyDataSetChanged();
            restoreScroll(this, key);
        }
    }

    @Override
    public TemplateRecyclerAdapter getAdapter(){
        // The cast throws ClassCastException if some other adapter type was set through
        // RecyclerView.setAdapter.
        return (TemplateRecyclerAdapter)super.getAdapter();
    }

    private void restoreScroll(HorizontalRecyclerView recyclerview, int key){
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if( layoutManager instanceof LinearLayoutManager) {
            // Key 42 restores entry 42, while key -1 uses this view's hashCode. A key with no
            // saved entry scrolls to position 0 at offset 0.
            currentKey = key == -1 ? recyclerview.hashCode() : key;
            Integer offset = positionOffsets.get(currentKey);
            Integer positionInteger = positions.get(currentKey);
            int offsetValue = offset == null ? 0 : offset;
            int position = positionInteger != null ? positionInteger : 0;
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offsetValue);

        }
    }

    @Override
    public void onScrollStateChanged(int state){
        super.onScrollStateChanged(state);
        // Position and left edge are saved only once scrolling stops.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // With no visible items this is RecyclerView.NO_POSITION, the view lookup returns
                // null, and an offset of 0 is saved.
                int position = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                View view = ((LinearLayoutManager)layoutManager).findViewByPosition(position);
                // The left edge is negative when the first item is partly scrolled off. Passing it
                // back as the offset puts that item's edge at the same place on restore.
                int left = view != null ? view.getLeft() : 0;
                positions.put(currentKey, position);
                positionOffsets.put(currentKey, left);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Clears the saved position only when it is keyed by this instance's hashCode.
        if (currentKey == hashCode()) {
            positions.remove(currentKey);
            positionOffsets.remove(currentKey);
        }
    }
}
