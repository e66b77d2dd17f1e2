package com.melsarix.lib.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow it within half a
 * second (a double tap opens a page once).
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;

    private long lastClick = -INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
