/*
 * Glide bitmap transformation that crops the center square of the source, paints it as a circle
 * and draws a stroked border inside the circle's edge. The requested output size is not used: the
 * result is always as wide as the source's shorter side. equals, hashCode and updateDiskCacheKey
 * all derive from KEY, the border width and the border color, so Glide's caches treat two
 * instances with equal values as the same transformation.
 */
package com.solnedex.imageloaderpro.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {
    private static final String KEY = "com.solnedex.imageloaderpro.transform.GlideCircleTransform";
    private float strokeWidth;
    private Paint borderPaint;
    private static final byte[] KEY_BYTES = KEY.getBytes(CHARSET);
    private final int borderColor;
    private final float borderWidth;

    /**
     * 返回一个圆形的Transform
     */
    public CircleTransform(float borderWidth, int borderColor) {
        // Glide's Preconditions rejects a zero or negative width, so every instance draws a
        // border.
        Preconditions.checkArgument(borderWidth > 0, "\u56fe\u7247\u63cf\u8fb9\u5bbd\u5ea6\uff1aborderWidth \u5fc5\u987b\u662f\u4e00\u4e2a\u5927\u4e8e0 \u7684\u6570\u5b57.");

        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        strokeWidth = borderWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleTransform) {
            CircleTransform other = (CircleTransform) o;
            return this.borderWidth == other.borderWidth
                    && this.borderColor == other.borderColor;

        }
        return false;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        return cropCircle(pool, source);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Centered square crop: a 300x200 source gives size 200, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled ARGB_8888 bitmap of that size when one is returned, and allocates a new
        // one otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader fills the circle with the square's pixels; a radius of size/2 makes the
        // circle touch all four edges.
        BitmapShader shader =
                new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // A stroke is centered on its path, so shrinking the radius by half the width keeps it
            // inside the bitmap: size 200 and width 4 draw at radius 98, covering 96 to 100.
            canvas.drawCircle(r, r, r - strokeWidth / 2, borderPaint);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = Util.hashCode(borderWidth);
        result = Util.hashCode(result, Util.hashCode(borderColor));

        return Util.hashCode(KEY.hashCode(), result);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderColor).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(borderWidth).array());
    }
}
