/*
 * Animates its own level from 0 to 10000 over a set duration by posting itself as a Runnable once
 * per frame through scheduleSelf. start resets the elapsed time and runs the first frame at once.
 * Each run adds one frame's worth of time, applies the optional interpolator, sets the level and
 * queues the next frame until time runs out. Level changes invalidate the drawable so subclasses
 * redraw from getLevel. The listener gets start, level and end events only while not paused.
 */
package com.norretro.splashbtn;

import android.annotation.SuppressLint;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

public abstract class TimedLevelDrawable extends Drawable implements Runnable {

    private static final int MAX_LEVEL = 10000;
    private static final int DEFAULT_DURATION = 750;
    /**
     * Integer division gives 16 ms, and each run adds this fixed amount, however late the frame
     * actually ran.
     */
    private static final long FRAME_DELAY_MS = 1000 / 60;

    private long duration = DEFAULT_DURATION;
    private long elapsedTime;
    private Interpolator interpolator;
    private boolean started = false;
    private boolean paused = true;
    private AnimListener listener;

    public void start() {
        // Removing any pending frame first keeps two queued runs from advancing the time twice per
        // frame.
        unscheduleSelf(this);
        elapsedTime = 0;
        paused = false;
        run();
    }

    public void stop() {
        unscheduleSelf(this);
        paused = true;
    }

    @Override public void run() {
        // started stays true from the first frame until the final one, so the start event is not
        // repeated on later frames.
        if (!started) {
            notifyAnimStart();
            started = true;
        }
        float normalizedTime;
        if (duration == 0) {
            // A zero duration finishes on the first frame and skips the division.
            normalizedTime = 1.0f;
        } else {
            elapsedTime += FRAME_DELAY_MS;
            normalizedTime = (float) elapsedTime / (float) duration;
        }
        if (normalizedTime >= 1.0f) {
            // The final level is set directly, without the interpolator, and no further frame is
            // queued.
            setLevel(MAX_LEVEL);
            if (started) {
                notifyAnimEnd();
                started = false;
            }
        } else {
            if (interpolator != null) {
                normalizedTime = interpolator.getInterpolation(normalizedTime);
            }
            setLevel((int) (normalizedTime * MAX_LEVEL));
            // stop sets paused, so no next frame is queued after it.
            if (!paused) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
            }
        }
    }

    public void setInterpolator(Interpolator i) {
        interpolator = i;
    }

    public void setListener(AnimListener listener) {
        // A null listener is ignored, so this setter cannot clear an existing listener.
        if (listener != null) {
            this.listener = listener;
        }
    }


    @Override public void setAlpha(int alpha) {
    }

    @Override
    @SuppressLint("WrongConstant") public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        // Clamps to 0–60000 ms; e.g. -5 becomes 0, which finishes in one frame, and 90000 becomes
        // 60000.
        if (duration < 0) {
            duration = 0;
        } else if (duration > 60000) {
            duration = 60000;
        }
        this.duration = duration;
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override public boolean onLevelChange(int level) {
        AnimListener l = getActiveListener();
        if (l != null) l.onLevelChanged(level);
        invalidateSelf();
        // Returning true tells Drawable that the new level changes what is drawn.
        return true;
    }

    protected void notifyAnimStart() {
        AnimListener l = getActiveListener();
        if (l != null) l.onAnimStart();
    }

    protected void notifyAnimEnd() {
        AnimListener l = getActiveListener();
        if (l != null) l.onAnimationEnd();
    }

    private AnimListener getActiveListener() {
        // Returns null while paused, so after stop, or before the first start, no events reach the
        // listener.
        return paused || listener == null ? null : listener;
    }

    public interface AnimListener {
        void onAnimStart();

        void onLevelChanged(int level);

        void onAnimationEnd();
    }
}
