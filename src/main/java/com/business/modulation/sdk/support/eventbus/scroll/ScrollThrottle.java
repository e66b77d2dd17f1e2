/*
 * Posts scroll and scroll-state events to EventBus under the given id, and drops any call made
 * within 100 ms of the last call that went through. Both methods share one timestamp.
 */
package com.business.modulation.sdk.support.eventbus.scroll;

import android.os.Bundle;
import android.os.SystemClock;

import com.business.modulation.sdk.support.eventbus.EventBus;

public class ScrollThrottle {
    private static long lastDispatchTime = 0L;
    private static final long THROTTLE_INTERVAL_MS = 100L;

    public static void dispatchScrollChanged(String scrollUniqueID) {
        if (isThrottled()) {
            return;
        }
        EventBus.post(scrollUniqueID, EventBus.SCROLL_CHANGED, null, null, new Bundle());
    }

    public static void dispatchScrollStateChanged(String scrollUniqueID) {
        if (isThrottled()) {
            return;
        }
        EventBus.post(scrollUniqueID, EventBus.SCROLL_STATE_CHANGED, null, null, new Bundle());
    }

    private static boolean isThrottled() {
        long now = SystemClock.uptimeMillis();
        // Example: after a scroll event passes at 1000 ms, a state change at 1050 is dropped and
        // leaves the stamp at 1000, and a call at 1100 passes.
        if (Math.abs(now - lastDispatchTime) < THROTTLE_INTERVAL_MS) {
            return true;
        }
        lastDispatchTime = now;
        return false;
    }

}
