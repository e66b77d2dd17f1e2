/*
 * Draws a countdown ring from the drawable's level, which TimedLevelDrawable's timer advances and
 * which triggers a redraw on each change. The ring is a disc in the ring color, then an arc in the
 * indicator color that shrinks as the level rises, then a smaller disc in the center color on top.
 */
package com.norretro.splashbtn;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

class RingProgressDrawable extends TimedLevelDrawable {
    private static final float STROKE_WIDTH = 3f;
    private static final float INNER_GAP = 2f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint centerPaint;
    private final Paint ringPaint;

    public RingProgressDrawable(int centerColor, int ringColor, int indicatorColor) {
        arcPaint.setColor(indicatorColor);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(centerColor);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);


        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override public void draw(Canvas canvas) {
        // Level runs 0 to 10000, so multiplying by 0.036 maps it to 0–360 degrees, and the sweep
        // is what remains; e.g. level 2500 leaves a 270-degree arc.
        float sweepValue = 360.0f - getLevel() * 0.036f;
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // With bounds at the origin these are the full width and height. The shorter side is the
        // diameter of the discs.
        float width = cx * 2;
        float height = cy * 2;
        float diameter = Math.min(width, height);
        float max = Math.max(width, height);
        // Half the difference between the sides, used to shift the arc's box so it is a square
        // centered on the longer axis; e.g. a 100 by 60 bounds gives diameter 60 and dist 20.
        float dist = (max - diameter) / 2;

        canvas.drawCircle(cx, cy, diameter / 2, ringPaint);

        // A tall or square bounds shifts the arc's box down by dist, and a wide one shifts it
        // right.
        if (cy >= cx) {
            RectF rectF = new RectF(STROKE_WIDTH, STROKE_WIDTH + dist, diameter - STROKE_WIDTH,
                    max - dist - STROKE_WIDTH);
            // The arc starts at -90 degrees, the top of the circle, and its box is inset by
            // STROKE_WIDTH on each side.
            canvas.drawArc(rectF, -90, -sweepValue, false, arcPaint);
        } else {
            RectF rectF = new RectF(STROKE_WIDTH + dist, STROKE_WIDTH, max - dist - STROKE_WIDTH,
                    diameter - STROKE_WIDTH);

            canvas.drawArc(rectF, -90, -sweepValue, false, arcPaint);
        }
        // Drawn last, with its radius reduced by STROKE_WIDTH plus INNER_GAP, so it sits inside
        // the arc; e.g. diameter 60 gives radius 25.
        canvas.drawCircle(cx, cy, diameter / 2 - STROKE_WIDTH - INNER_GAP, centerPaint);
    }
}
