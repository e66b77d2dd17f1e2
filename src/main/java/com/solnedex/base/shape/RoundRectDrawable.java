/*
 * Fills its bounds with one colour as an anti-aliased rounded rectangle, using a set corner radius
 * or, by default, half the height, which makes both ends fully round.
 */
package com.solnedex.base.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A simple {@link Drawable} that renders a rounded-corner rectangle.
 */
public class RoundRectDrawable extends Drawable {

    private static final int DEFAULT_COLOR = Color.parseColor("");

    /**
     * Any negative value selects the half-height default.
     */
    private int cornerRadius = -1; // 圆角半径，默认为高度的一半
    private int color;

    public RoundRectDrawable(int color) {
        this.color = color;
    }

    public RoundRectDrawable() {
        this(DEFAULT_COLOR);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Only the width and height of the bounds are used; the rectangle starts at the canvas
        // origin.
        final float w = bounds.width() * 1.0F;
        final float h = bounds.height() * 1.0F;

        float radius;
        if (cornerRadius >= 0) {
            radius = cornerRadius;
        } else {
            // With bounds 120 x 40 the radius is 20, so both short ends are semicircles.
            radius = h / 2.0f; // 圆角半径默认为高度的一半
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, w, h);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * 设置圆角半径
     * 
     * @param radius
     */
    public void setCornerRadius(int radius) {
        // Redraws only on a real change; a negative value restores the half-height default.
        if (cornerRadius != radius) {
            cornerRadius = radius;
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
