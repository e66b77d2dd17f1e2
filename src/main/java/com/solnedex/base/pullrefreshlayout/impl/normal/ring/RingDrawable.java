/*
 * Drawable form of the arc-and-dot spinner, which scales its dot radius and stroke from reference
 * sizes to its bounds. Callers set the bounds first, because onBoundsChange builds the rectangles
 * that draw uses. After that, setPercent gives a sweep and radius for the pull fraction. start()
 * runs an endlessly repeating AnimatorSet that drives setSweepAngle, setStartAngle and setRadius
 * by property name, and stop() ends it.
 */
package com.solnedex.base.pullrefreshlayout.impl.normal.ring;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.tools.utils.DensityUtils2;

/**
 * @FileName:com.solnedex.base.pullrefreshlayout.impl.normal.ring.RingDrawable.java
 */
public class RingDrawable extends Drawable{

    /**
     * Reference sizes for a 30dp box. They are converted once when the class loads and are later
     * scaled by the real bounds.
     */
    private static int refSize = DensityUtils2.dip2px(30f);
    private static int refRadius = DensityUtils2.dip2px(7f);
    private static int refStroke = DensityUtils2.dip2px(3.5f);
    private static int refInset = DensityUtils2.dip2px(2.5f);

    private boolean running;
    private RectF arcBounds;
    private RectF bounds;
    private float sweepAngle;
    private float startAngle;

    private int inset;
    private Paint paint;
    private Animator animator;

    private int strokeWidth;
    private int radius;
    private int maxRadius;
    private Context context;

    /**
     * The paint keeps Paint's default colour until setColor is called.
     */
    public RingDrawable(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = refStroke;
        radius = maxRadius = refRadius;
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    /**
     * Example: percent 0.25 gives a sweep of 70 degrees and a radius of a quarter of maxRadius.
     */
    public void setPercent(float percent) {
        sweepAngle = 280f * percent;
        radius = (int) (maxRadius * percent);
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        // The old set is ended first, so two sets never drive the same setters at once.
        if (animator != null && animator.isRunning())
            animator.end();
        running = true;
        animator = createAnimator();
        animator.start();
    }

    public void stop() {
        running = false;
        if (animator != null && animator.isRunning())
            animator.end();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The smaller side sets the scale. For example, a minSize equal to twice refSize doubles
        // both the dot radius and the stroke width compared with their reference values.
        float minSize = Math.min(bounds.width(), bounds.height());
        maxRadius = (int) (refRadius * minSize / refSize);
        radius = maxRadius;
        // Unlike the radius and the stroke, the inset stays at the fixed reference value.
        inset = refInset;
        strokeWidth = (int) (minSize * refStroke / refSize);
        paint.setStrokeWidth(strokeWidth);
        this.bounds = new RectF(bounds);
        arcBounds = new RectF(bounds);
        arcBounds.inset(inset, inset);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw the spin arc
        drawArc(canvas);

        // Draw the inside
        drawCircle(canvas);
    }

    /**
     * Draws a simple circle.
     */
    private void drawCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    /**
     * Draws a spinning arc.
     */
    private void drawArc(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // At rest the arc always starts at -100 degrees. While running it starts at startAngle -
        // 100.
        canvas.drawArc(arcBounds, running ? startAngle - 100 : -100, sweepAngle, false, paint);
    }


    /**
     * -- Animate methods --
     */
    public void setSweepAngle(int angle) {
        // Only this setter invalidates, so during the animation the redraws come from the sweep
        // animator.
        sweepAngle = angle;
        invalidateSelf();
    }

    protected float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * Example: angle 300 gives a start of 0, and angle 200 gives a start of 200.
     */
    public void setStartAngle(int angle) {
        if(angle > 280){
            startAngle = 0;
        }else{
            startAngle = angle;
        }
    }

    protected float getStartAngle() {
        return startAngle;
    }

    public void setRadius(int r) {
        radius = r;
    }

    protected float getRadius() {
        return radius;
    }

    /**
     * Creates the animator used while refreshing.
     */
    private Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator sweepAnimator = ObjectAnimator.ofInt(this, "sweepAngle", 280, 0);
        sweepAnimator.setDuration(600);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator startAngleAnimator = ObjectAnimator.ofInt(this, "startAngle", 0, 280 * 2);
        startAngleAnimator.setDuration(600 * 2);
        startAngleAnimator.setInterpolator(new LinearInterpolator());
        startAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngleAnimator.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator radiusAnimator = ObjectAnimator.ofInt(this, "radius", maxRadius, 0);
        radiusAnimator.setDuration(600);
        radiusAnimator.setInterpolator(new AccelerateInterpolator());
        radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiusAnimator.setRepeatMode(ValueAnimator.REVERSE);

        set.playTogether(sweepAnimator, startAngleAnimator, radiusAnimator);

        return set;
    }
}
