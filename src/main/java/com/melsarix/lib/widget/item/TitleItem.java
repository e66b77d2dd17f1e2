/*
 * A TextItem whose text is always a String title; it adds no fields of its own.
 */
package com.melsarix.lib.widget.item;

/**
 * A title row.
 */
public class TitleItem extends TextItem {

    public TitleItem(long id, int type, String title, int gravity) {
        super(id, type, title, gravity);
    }
}
