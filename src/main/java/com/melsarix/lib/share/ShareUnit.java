package com.melsarix.lib.share;

import android.view.View;

/**
 * One share target: its icon, its label and what a click on it does.
 */
public class ShareUnit {

    public final int icon;
    public final CharSequence label;
    public final View.OnClickListener listener;

    public ShareUnit(int icon, CharSequence label, View.OnClickListener listener) {
        this.icon = icon;
        this.label = label;
        this.listener = listener;
    }
}
