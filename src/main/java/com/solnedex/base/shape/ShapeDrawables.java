/*
 * Static factories for rounded GradientDrawables and for StateListDrawables that choose between
 * them by view state. Each corner takes its own radius, expanded into the eight-value x/y array
 * that GradientDrawable.setCornerRadii expects, and the single-radius overloads copy one value to
 * all four corners. The state drawables list pressed and focused combinations before the enabled
 * and empty sets, because StateListDrawable uses the first entry that matches; the stroke variant
 * darkens the stroke for those states.
 */
package com.solnedex.base.shape;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 通过此类构建StateListDrawable和GradientDrawable
 */
public class ShapeDrawables {

    public static GradientDrawable createGradientDrawable(int[] colors, float round) {
        // One radius for all four corners.
        return createGradientDrawable(colors, round, round, round, round);
    }

    public static StateListDrawable createStateDrawable(int normalColor, float round) {
        return createStateDrawable(normalColor, round, round, round, round);
    }

    public static StateListDrawable createStrokeStateDrawable(int strokeWidth, int strokeColor, int normalColor, float round) {
        return createStrokeStateDrawable(strokeWidth, strokeColor, normalColor, round, round, round, round);
    }

    /**
     * 
     * @param colors 只支持单独的一个颜色或者渐变色的两个颜色的渐变。
     * @param topLeftR
     * @param topRightR
     * @param bottomRightR
     * @param bottomLeftR
     */
    public static GradientDrawable createGradientDrawable(int[] colors, float topLeftR, float topRightR, float bottomRightR, float bottomLeftR) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // Pairs of x and y radii, clockwise from top-left: corner values 8, 8, 0, 0 round only the
        // top edge.
        float[] radius = new float[] { topLeftR, topLeftR, topRightR, topRightR, bottomRightR, bottomRightR, bottomLeftR, bottomLeftR };

        GradientDrawable gradientDrawable = new GradientDrawable();
        // One colour gives a solid fill, two give a gradient in GradientDrawable's default
        // top-to-bottom direction; any other length sets no fill colour.
        if (colors.length == 1) {
            gradientDrawable.setColor(colors[0]);
        } else if (colors.length == 2) {
            gradientDrawable.setColors(colors);
        }

        gradientDrawable.setCornerRadii(radius);

        stateDrawable.addState(new int[] {}, gradientDrawable);
        return gradientDrawable;
    }

    /**
     * 创建带圆角的StateListDrawable
     * 
     * @param normalColor 正常时的填充色
     * @param topLeftR 左上的圆角半径
     * @param topRightR 右上的圆角半径
     * @param bottomRightR 右下的圆角半径
     * @param bottomLeftR 左下的圆角半径
     */
    public static StateListDrawable createStateDrawable(int normalColor, float topLeftR, float topRightR, float bottomRightR, float bottomLeftR) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // normal and press are separate instances built from the same colour and radii, so pressed
        // and focused states look like the normal state.
        GradientDrawable normal = createGradientDrawable(new int[] { normalColor }, topLeftR, topRightR, bottomRightR, bottomLeftR);
        GradientDrawable press = createGradientDrawable(new int[] { normalColor }, topLeftR, topRightR, bottomRightR, bottomLeftR);
        // Entries are checked in order and the first whose states are all present wins, so the
        // pressed and focused sets must come before the enabled-only and empty ones.
        stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_focused }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        // The empty set matches any state, such as a disabled view that is neither pressed nor
        // focused.
        stateDrawable.addState(new int[] {}, normal);

        return stateDrawable;
    }

    /**
     * 创建描边的渐变
     * 
     * @param strokeWidth 描边的宽度
     * @param strokeColor 描边的颜色
     * @param colors
     * @param topLeftR 左上的圆角半径
     * @param topRightR 右上的圆角半径
     * @param bottomRightR 右下的圆角半径
     * @param bottomLeftR 左下的圆角半径
     */
    public static GradientDrawable createStrokeGradientDrawable(int strokeWidth, int strokeColor, int[] colors, float topLeftR, float topRightR, float bottomRightR, float bottomLeftR) {
        StateListDrawable stateDrawable = new StateListDrawable();
        float[] radius = new float[] { topLeftR, topLeftR, topRightR, topRightR, bottomRightR, bottomRightR, bottomLeftR, bottomLeftR };

        GradientDrawable gradientDrawable = new GradientDrawable();
        if (colors.length == 1) {
            gradientDrawable.setColor(colors[0]);
        } else if (colors.length == 2) {
            gradientDrawable.setColors(colors);
        }
        // Stroke width is in pixels.
        gradientDrawable.setStroke(strokeWidth, strokeColor);

        gradientDrawable.setCornerRadii(radius);

        stateDrawable.addState(new int[] {}, gradientDrawable);
        return gradientDrawable;
    }

    /**
     * 
     * @param strokeWidth 描边的宽度
     * @param strokeColor 描边的颜色
     * @param normalColor 正常时的填充色
     * @param topLeftR 左上的圆角半径
     * @param topRightR 右上的圆角半径
     * @param bottomRightR 右下的圆角半径
     * @param bottomLeftR 左下的圆角半径
     */
    public static StateListDrawable createStrokeStateDrawable(int strokeWidth, int strokeColor, int normalColor, float topLeftR, float topRightR, float bottomRightR, float bottomLeftR) {
        StateListDrawable stateDrawable = new StateListDrawable();
        GradientDrawable normal = createStrokeGradientDrawable(strokeWidth, strokeColor, new int[] { normalColor }, topLeftR, topRightR, bottomRightR, bottomLeftR);
        // For pressed and focused only the stroke colour changes; the fill stays normalColor.
        GradientDrawable press = createStrokeGradientDrawable(strokeWidth, darken(strokeColor), new int[] { normalColor }, topLeftR, topRightR, bottomRightR, bottomLeftR);
        stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_focused }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, press);
        stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        stateDrawable.addState(new int[] {}, normal);

        return stateDrawable;
    }

    /**
     * Lowers the HSV value by 0.2 and keeps hue and saturation: 0.9 becomes 0.7. HSVToColor
     * without an alpha argument returns an opaque colour, so any input alpha is dropped.
     */
    private static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] -= 0.2f;
        return Color.HSVToColor(hsv);
    }
    
    /**
     * Raises the HSV value by 0.2, the reverse of darken; the result is also opaque.
     */
    private static int lighten(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] += 0.2f;
        return Color.HSVToColor(hsv);
    }
}
