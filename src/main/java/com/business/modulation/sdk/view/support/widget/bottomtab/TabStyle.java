package com.business.modulation.sdk.view.support.widget.bottomtab;

/**
 * Plain holder. The constructor copies each argument into the field of the same name.
 */
public class TabStyle {
    public String text;
    public boolean flag;
    public int normalColor;
    public int selectedColor;
    public int size;

    public TabStyle(String text, boolean flag, int normalColor, int selectedColor, int size) {
        this.text = text;
        this.flag = flag;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.size = size;
    }
}
