/*
 * Scroller that stretches the duration of every five-argument startScroll call by scaleFactor, so
 * page animations run slower above 1 and faster below 1.
 */
package com.solnedex.base.autoscrollbanner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class ScaledScroller extends Scroller {

    public ScaledScroller(Context context) {
        super(context);
    }

    private double scaleFactor = 1.0d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Truncated to int: 600 ms at factor 2.5 gives 1500 ms; a factor of 0 gives duration 0.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }

    /**
     * 设置滚动时长的倍数
     * 
     * @param scaleFactor
     */
    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

}
