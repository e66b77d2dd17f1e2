package com.melsarix.lib.widget.item;

import com.melsarix.lib.widget.adapter.AdapterItem;

/**
 * A row of text with its gravity (CommonTextHolder shows it).
 */
public class TextItem extends AdapterItem {

    public final CharSequence text;
    public final int gravity;

    public TextItem(long id, int type, CharSequence text, int gravity) {
        super(id, type);
        this.text = text;
        this.gravity = gravity;
    }
}
