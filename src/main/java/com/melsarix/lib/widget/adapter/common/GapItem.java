package com.melsarix.lib.widget.adapter.common;

import com.melsarix.lib.widget.adapter.AdapterItem;

/**
 * An empty row of the given height in pixels.
 */
public class GapItem extends AdapterItem {

    public final int height;

    public GapItem(long id, int type, int height) {
        super(id, type);
        this.height = height;
    }
}
