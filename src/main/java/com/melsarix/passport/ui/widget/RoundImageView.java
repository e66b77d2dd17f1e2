/*
 * Clips the ImageView's drawing to a circle or a rounded rectangle. It builds a path on each draw
 * and clips the canvas to it before the normal image drawing; setType redraws only when the type
 * changes.
 */
package com.melsarix.passport.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image clipped to a circle (type 0, the default) or to rounded corners (type 1).
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private final Path clip = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clip.reset();
        if (type == TYPE_CIRCLE) {
            // Centred, with the smaller side as diameter; e.g. 100x60 gives radius 30 at (50, 30),
            // so the wider sides are cut off.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            // The corner radius is an eighth of the smaller side; e.g. 80x80 gives 10.
            float radius = Math.min(w, h) / 8f;
            clip.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
        }
        // save and restore keep the clip from affecting anything drawn on the canvas after the
        // image.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
