/*
 * Builds rounded-rectangle GradientDrawables in code, with or without an outline, and combines
 * pairs of them into StateListDrawables for press and focus feedback. The single-radius methods
 * pass one radius to all four corners of the per-corner variants. The selector builders call a
 * rectangle builder twice, once with the given color and once with that color darkened in HSV.
 * They register the darker drawable for pressed or focused states ahead of the normal one.
 */
package com.melsarix.passport.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 动态生成不同形状、不同style、不同color的drawable
 */
public class DrawableFactory {

    /**
     * Uses the same radius for every corner; a colors array with one entry gives a solid fill, and
     * two entries give a gradient.
     */
    public static GradientDrawable newRectangleInstance(int[] colors, float radius) {
        return newRectangleInstance(colors, radius, radius, radius, radius);
    }

    /**
     * Uses a solid colorInt, with a darker fill while the view is pressed or focused.
     */
    public static StateListDrawable newSelectableRectangleInstance(int colorInt, float radius) {
        return newSelectorInstance(colorInt, radius, radius, radius, radius);
    }

    /**
     * Outlined variant of the selector; the stroke color also darkens when the view is pressed or
     * focused.
     */
    public static StateListDrawable newStrokeSelectableRectangleInstance(int strokeWidth, int strokeColor, int colorInt, float radius) {
        return newStrokeSelectorInstance(strokeWidth, strokeColor, colorInt, radius, radius, radius, radius);
    }

    public static GradientDrawable newRectangleInstance(int[] colorInts, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // setCornerRadii reads four x,y pairs clockwise from the top-left, so bottomRight is
        // placed before bottomLeft, and each radius fills both axes of its corner.
        float[] outerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};

        GradientDrawable drawable = new GradientDrawable();
        // Only one or two colors set a fill; an empty or longer array leaves the drawable without
        // a fill color.
        if (colorInts.length == 1) {
            drawable.setColor(colorInts[0]);
        } else if (colorInts.length == 2) {
            drawable.setColors(colorInts);
        }
        drawable.setCornerRadii(outerRadii);

        stateListDrawable.addState(new int[]{}, drawable);  //  为了 stateListDrawable.getCurrent() 时不返回null，必须使用全量条件

        return drawable;
    }

    public static StateListDrawable newSelectorInstance(int colorInt, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable normalDrawable = newRectangleInstance(new int[]{colorInt}, topLeft, topRight, bottomLeft, bottomRight);
        GradientDrawable pressedDrawable = newRectangleInstance(new int[]{getDarkerColor(colorInt)}, topLeft, topRight, bottomLeft, bottomRight);

        // StateListDrawable uses the first entry whose states all match the view, so the pressed
        // and focused entries must come before the enabled-only one; otherwise an enabled, pressed
        // view would match the enabled entry and never darken.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);  //  为了 stateListDrawable.getCurrent() 时不返回null，必须使用全量条件

        return stateListDrawable;
    }

    /**
     * set stroke
     *
     * @param strokeWidth px
     * @param topLeft     px
     * @param topRight    px
     * @param bottomLeft  px
     * @param bottomRight px
     */
    public static GradientDrawable newStrokeRectangleInstance(int strokeWidth, int strokeColor, int[] colorInts, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        float[] outerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};

        GradientDrawable drawable = new GradientDrawable();
        if (colorInts.length == 1) {
            drawable.setColor(colorInts[0]);
        } else if (colorInts.length == 2) {
            drawable.setColors(colorInts);
        }
        // Stroke width is in pixels and follows the same rounded corners as the fill.
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(outerRadii);

        stateListDrawable.addState(new int[]{}, drawable);  //  为了 stateListDrawable.getCurrent() 时不返回null，必须使用全量条件

        return drawable;
    }

    /**
     * set stroke
     *
     * @param strokeWidth px
     * @param topLeft     px
     * @param topRight    px
     * @param bottomLeft  px
     * @param bottomRight px
     */
    public static StateListDrawable newStrokeSelectorInstance(int strokeWidth, int strokeColor, int colorInt, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable normalDrawable = newStrokeRectangleInstance(strokeWidth, strokeColor, new int[]{colorInt}, topLeft, topRight, bottomLeft, bottomRight);
        // The pressed variant darkens the stroke color as well as the fill, so the whole shape
        // changes shade on press.
        GradientDrawable pressedDrawable = newStrokeRectangleInstance(strokeWidth, getDarkerColor(strokeColor), new int[]{getDarkerColor(colorInt)}, topLeft, topRight, bottomLeft, bottomRight);

        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);  //  为了 stateListDrawable.getCurrent() 时不返回null，必须使用全量条件

        return stateListDrawable;
    }

    /**
     * Lowers the HSV value by 0.2 and keeps hue and saturation, so white (value 1.0) becomes a
     * grey with value 0.8.
     */
    private static int getDarkerColor(int colorInt) {
        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        hsv[2] -= 0.2f;
        return Color.HSVToColor(hsv);
    }

    private static int getBrightColor(int colorInt) {
        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        hsv[2] += 0.2f;
        return Color.HSVToColor(hsv);
    }

}
