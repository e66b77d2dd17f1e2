/*
 * Plain public-field holder grouping a tab's text, a signed flag, its index and a center point,
 * all set together by its one constructor.
 */
package com.business.modulation.sdk.view.support.widget.bottomtab;

public class TabStyle {
    public String text;
    public boolean signed;
    public int index;
    public int centerX;
    public int centerY;

    public TabStyle(String text, boolean signed, int index, int centerX, int centerY) {
        this.text = text;
        this.signed = signed;
        this.index = index;
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
