package com.melsarix.lib.widget.adapter;

/**
 * A row of an ItemAdapter: an id to find it by and the view type of its holder.
 */
public class AdapterItem {

    public final long id;
    public final int type;

    public AdapterItem(long id, int type) {
        this.id = id;
        this.type = type;
    }
}
