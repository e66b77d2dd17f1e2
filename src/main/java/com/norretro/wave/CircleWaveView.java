/*
 * Draws expanding, fading circles around the view's center. One linear animator repeats a 0–1
 * value forever. Its update listener derives a staggered progress for each wave into waveProgress
 * and invalidates the view. onDraw then draws one circle per entry, with radius and alpha taken
 * from that progress. The animation starts during construction and is cancelled when the view is
 * detached.
 */
package com.norretro.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.tools.utils.DensityUtils2;

public class CircleWaveView extends View {

    /**
     * The radius a wave reaches at progress 1, from DensityUtils2.dip2px(150).
     */
    private float maxRadius = DensityUtils2.dip2px(150.0F);
    private long duration = 8000;
    private int waveCount = 4;
    /**
     * One progress value per wave, written by the update listener and read by onDraw.
     */
    private float[] waveProgress;
    private int centerX;
    private int centerY;
    private ValueAnimator animator;
    private int waveColor = 0xFFFE7488;
    private Paint paint;

    public CircleWaveView(Context context) {
        super(context);
        initWave(context);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWave(context);
    }

    private void initWave(Context context) {
        paint = new Paint();
        waveProgress = new float[waveCount];
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               Float rawProgress = (Float) animation.getAnimatedValue();
                for (int i = 0; i < waveProgress.length; i++) {
                    // Each wave lags the one before by 1/waveCount; e.g. raw 0.1 with four waves
                    // gives 0.1, -0.15, -0.4 and -0.65.
                    float progress = rawProgress - 1f * i / waveCount;
                    // A negative value wraps to the back of the cycle only once that wave has been
                    // positive, so on the first pass lagging waves stay negative. After a full
                    // cycle, wave 1 at raw 0.1 becomes 0.85.
                    if (progress < 0 && waveProgress[i] > 0) {
                        progress += 1;
                    }
                    waveProgress[i] = progress;
                }
                invalidate();
            }
        });
        // The animation begins as soon as the view is constructed, before it is attached.
        startWave();
    }

    public void startWave(){
        if (animator != null && !animator.isRunning()){
            animator.start();
        }
    }

    public void stopWave(){
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
    }

    @Override protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Float f : waveProgress) {
            paint.setColor(waveColor);
            // Alpha is 60 times (1 - progress), so it fades from 60 of 255 toward 0 as the circle
            // grows; e.g. progress 0.5 gives 30.
            float alpha = 1 - f;
            int alphaF = (int) (60 * alpha);
            paint.setAlpha(alphaF);
            canvas.drawCircle(centerX, centerY, f * maxRadius, paint);
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center is taken from the measured size on each measure pass, so the circles follow
        // size changes.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }
}
