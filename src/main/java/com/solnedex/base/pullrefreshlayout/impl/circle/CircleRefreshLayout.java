/*
 * Draws a pull-to-refresh header on the canvas: a stroked arc, a filled dot and an optional label,
 * all centred in a box built in onLayout. While the user drags, setPercent scales the arc's sweep
 * and the dot's radius. start() replaces these values with an endlessly repeating AnimatorSet that
 * drives setAngle, setAngle2 and setRadius by property name, and stop() ends it. The running flag
 * decides whether the arc follows the animated start angle and whether the label is drawn.
 */
package com.solnedex.base.pullrefreshlayout.impl.circle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.solnedex.base.R;
import com.solnedex.base.pullrefreshlayout.PullRefreshLayout;
import com.solnedex.base.pullrefreshlayout.RefreshLayout;
import com.tools.utils.DensityUtils2;

public class CircleRefreshLayout extends RefreshLayout {

    /**
     * True between start() and stop(); while true, the arc's start follows startAngle and the
     * label is not drawn.
     */
    protected boolean running;
    protected RectF arcBounds;
    protected RectF circleBounds;
    protected float sweepAngle;
    protected float startAngle;
    protected float rotation;
    /**
     * Both are set in onLayout from the parent layout's final drag offset, so the circle box is as
     * wide as it is tall.
     */
    protected int dragOffset;
    protected int dragHeight;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Animator animator;
    protected int strokeWidth;
    protected int radius;
    /**
     * Dot radius at full pull and the first value of the radius animation; 7dp converted to
     * pixels.
     */
    protected int maxRadius;
    protected int textSize;
    protected int textOffset;
    protected String label;
    /**
     * Decides, together with running, whether onDraw draws the label.
     */
    protected boolean showText;

    public CircleRefreshLayout(Context context, PullRefreshLayout refreshLayout) {
        super(context, refreshLayout);
        strokeWidth = DensityUtils2.dip2px(context,3.5f);
        radius = maxRadius = DensityUtils2.dip2px(context,7f);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#8d8d8d"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        textSize = DensityUtils2.dip2px(context,10f);
        textOffset = DensityUtils2.dip2px(context,4f);
        label = context.getString(R.string.ems_pull_to_refresh_release_label);
    }

    public CircleRefreshLayout(Context context) {
        super(context);
        strokeWidth = DensityUtils2.dip2px(context,3.5f);
        radius = maxRadius = DensityUtils2.dip2px(context,7f);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#8d8d8d"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        textSize = DensityUtils2.dip2px(context,10f);
        textOffset = DensityUtils2.dip2px(context,4f);
        label = context.getString(R.string.ems_pull_to_refresh_release_label);
    }

    /**
     * Example: percent 0.5 gives a sweep of 140 degrees and, with a maxRadius of 14 px, a radius
     * of 7 px.
     */
    @Override
    public void setPercent(float percent) {
        sweepAngle = 280f * percent;
        radius = (int) (maxRadius * percent);
        invalidate();
    }

    @Override
    public void onOffset(int offset) {
        invalidate();
    }

    @Override
    public void onStateChanged(int state, boolean isRefreshing) {

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void start() {
        // The old set is ended first, so two sets never drive the same setters at once.
        if (animator != null && animator.isRunning())
            animator.end();
        // Setting showText here overrides any earlier setEmptyText(false).
        running = true;
        showText = true;
        label = context.getString(R.string.ems_pull_to_refresh_refreshing_label);
        animator = createAnimator();
        animator.start();
    }

    @Override
    public void stop() {
        // Clearing running before the animator ends lets the arc fall back to its fixed -100
        // degree start on the next draw.
        running = false;
        label = context.getString(R.string.ems_pull_to_refresh_release_label);
        if (animator != null && animator.isRunning())
            animator.end();
    }

    /**
     * start() sets showText back to true, so this setting lasts only until the next start().
     */
    public void setEmptyText(boolean show) {
        showText = show;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect bounds = new Rect(left, top, right, bottom);
        // Needs the parent layout's final drag offset to be known by layout time.
        dragOffset = getRefreshLayout().getFinalDragOffset();
        dragHeight = dragOffset;
        // Example: a width of 1080 and a dragOffset of 200 give a box from x 440 to 640 that
        // starts textOffset below the top; both halves use integer division.
        circleBounds = new RectF(bounds.width() / 2 - dragOffset / 2,
                bounds.top + textOffset,
                bounds.width() / 2 + dragOffset / 2,
                bounds.top + dragHeight + textOffset);
        arcBounds = new RectF(circleBounds);
        // The arc's box is 23dp smaller than the circle box on every side, so the arc sits inside
        // the label area.
        arcBounds.inset(DensityUtils2.dip2px(context,23f), DensityUtils2.dip2px(context,23f));
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Draws a spinning arc.
        drawArc(canvas);

        // Draw circle
        drawCircle(canvas);

        // Draw text
        if (!running && showText) {
            // One paint is shared by the arc, the dot and the text, so its style, size and
            // alignment are set again before each draw.
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text baseline sits two textOffsets above the bottom of the circle box.
            canvas.drawText(label, circleBounds.centerX(), circleBounds.bottom - textOffset * 2, paint);
        }
    }

    /**
     * Draws a simple circle.
     */
    private void drawCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), radius, paint);
    }

    /**
     * Draws a spinning arc.
     */
    private void drawArc(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // At rest the arc always starts at -100 degrees, which is 10 degrees to the left of the
        // top. While running it starts at startAngle - 100.
        canvas.drawArc(arcBounds, running ? startAngle - 100 : -100, sweepAngle, false, paint);
    }

    /**
     * -- Animating methods --
     */
    public void setAngle(int angle) {
        // The animator finds these public methods by name through the "angle", "angle2" and "radius"
        // properties. Renaming a method breaks that lookup.
        sweepAngle = angle;
        invalidate();
    }

    protected float getAngle() {
        return sweepAngle;
    }

    /**
     * setAngle2 does not invalidate, because the sweep animator's setAngle runs in the same set
     * and requests the redraw. Example: rotation 300 is above 280, so startAngle becomes 0, while
     * rotation 200 keeps startAngle at 200.
     */
    public void setAngle2(int angle) {
        rotation = angle;
        if (rotation > 280)
            startAngle = 0;
        else
            startAngle = rotation;
    }

    protected float getAngle2() {
        return rotation;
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

        ObjectAnimator sweepAnimator = ObjectAnimator.ofInt(this, "angle", 280, 0);
        sweepAnimator.setDuration(600);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofInt(this, "angle2", 0, 280 * 2);
        rotationAnimator.setDuration(600 * 2);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator radiusAnimator = ObjectAnimator.ofInt(this, "radius", maxRadius, 0);
        radiusAnimator.setDuration(600);
        radiusAnimator.setInterpolator(new AccelerateInterpolator());
        radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiusAnimator.setRepeatMode(ValueAnimator.REVERSE);

        set.playTogether(sweepAnimator, rotationAnimator, radiusAnimator);

        return set;
    }

}
