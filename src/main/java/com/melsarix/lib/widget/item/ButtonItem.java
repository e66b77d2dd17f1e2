package com.melsarix.lib.widget.item;

import android.view.View;

import com.melsarix.lib.widget.adapter.AdapterItem;

/**
 * A button row (CommonButtonHolder shows it; the view clicked carries the item as its tag).
 */
public class ButtonItem extends AdapterItem {

    public final CharSequence text;
    public final int textColor;
    public final int backgroundRes;
    public final int iconRes;
    public final View.OnClickListener listener;

    public ButtonItem(long id, int type, CharSequence text, int textColor, int backgroundRes, int iconRes,
                      View.OnClickListener listener) {
        super(id, type);
        this.text = text;
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.listener = listener;
    }
}
