package com.melsarix.mutually.card;

import android.support.annotation.ColorRes;

/**
 * A divider line: its height and side margins in pixels and its colour resource.
 */
public class DividerCard extends BaseCard {
    public int height;
    public int marginLeft;
    public int marginRight;
    @ColorRes
    public int color;

    public DividerCard(int height, int marginLeft, int marginRight, @ColorRes int color) {
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.color = color;
    }
}
