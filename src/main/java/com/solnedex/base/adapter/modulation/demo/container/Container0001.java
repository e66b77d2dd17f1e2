/*
 * Demo container for FirstDemoItem rows that only keeps the item it was last bound or refreshed
 * with.
 */
package com.solnedex.base.adapter.modulation.demo.container;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.solnedex.base.adapter.modulation.core.Container;
import com.solnedex.base.adapter.modulation.core.Item;
import com.solnedex.base.adapter.modulation.demo.items.FirstDemoItem;

public class Container0001 extends Container {

    private FirstDemoItem item;

    /**
     * DefaultContainerDefine builds containers through this public single-Context constructor, so
     * it must stay.
     */
    public Container0001(Context context) {
        super(context);
    }

    public Container0001(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container0001(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindItem(@NonNull Item item) {
        // The cast assumes the define maps only FirstDemoItem to this container; any other item
        // fails with ClassCastException.
        this.item = (FirstDemoItem) item;
    }

    @Override
    public void refreshItem(@NonNull Item item) {
        this.item = (FirstDemoItem) item;
    }
}
