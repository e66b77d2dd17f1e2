/*
 * A text button whose background is a RingProgressDrawable counting down behind its label.
 * setupProgress must come first: it sets the text and builds, configures and installs the
 * drawable. startCountdown then starts the drawable's timer, and before any setup it does nothing.
 * The listener passed to setup receives the drawable's start, level and end events.
 */
package com.norretro.splashbtn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SplashSkipBtn extends AppCompatTextView {

    private TimedLevelDrawable progressDrawable;

    public SplashSkipBtn(Context context) {
        super(context);
    }

    public SplashSkipBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashSkipBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown() {
        if (progressDrawable != null) {
            progressDrawable.start();
        }
    }

    public void setupProgress(String content,
            int centerColor,
            int ringColor,
            int indicatorColor,
            long duration,
            Interpolator interpolator,
            TimedLevelDrawable.AnimListener animListener) {
        setText(content);
        // Each call builds a new drawable and sets it as the background, and startCountdown acts
        // on the most recent one.
        progressDrawable = new RingProgressDrawable(centerColor,ringColor,indicatorColor);
        progressDrawable.setInterpolator(interpolator);
        progressDrawable.setListener(animListener);
        progressDrawable.setDuration(duration);
        setBackground(progressDrawable);
    }

    @Override
    public void setBackground(Drawable background) {
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older versions use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackgroundDrawable(background);
        } else {
            super.setBackground(background);
        }
    }
}
