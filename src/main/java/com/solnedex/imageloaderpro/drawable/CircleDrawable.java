/*
 * Paints one anti-aliased filled circle in a single color, centered on the drawable's width and
 * height. holeRatio shrinks the radius as a fraction of half the height, and calls to setAlpha and
 * setColorFilter have no effect.
 */
package com.solnedex.imageloaderpro.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Description: 圆形显示的Drawable
 */
public class CircleDrawable extends Drawable {
    private static final int DEFAULT_COLOR = Color.parseColor("#ffffff");

    private int color = DEFAULT_COLOR;

    // 镂空部分所占比例
    private float holeRatio;

    public CircleDrawable() {
        this(DEFAULT_COLOR, 0);
    }

    public CircleDrawable(int color, float holeRatio) {
        this.color = color;
        this.holeRatio = holeRatio;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();

        float width = 1.0f * rect.width();
        float height = 1.0f * rect.height();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);

        // Radius is (1 - holeRatio) * height / 2, so height 100 with holeRatio 0.2 gives 40. Width
        // only places the center, so wide bounds still get a circle sized by their height.
        canvas.drawCircle(width / 2, height / 2, (1 - holeRatio) * height / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
