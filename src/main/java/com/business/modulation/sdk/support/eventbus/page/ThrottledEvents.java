/*
 * Posts page-selected and page-scroll-state events to EventBus through one shared time gate, so an
 * event of either kind within 100 ms of the last posted one is dropped.
 */
package com.business.modulation.sdk.support.eventbus.page;

import android.os.Bundle;
import android.os.SystemClock;

import com.business.modulation.sdk.support.eventbus.EventBus;

public class ThrottledEvents {

    private static final long MIN_INTERVAL_MS = 100L;
    private static long lastEventTime;

    /**
     * 分发页面选中事件（间隔过短的调用会被忽略）
     *
     * @param eventKey 基准key
     */
    public static void onPageSelected(String eventKey) {
        if (isThrottled()) return;
        EventBus.post(eventKey, "method_call_on_page_SELECTED", null, null, new Bundle());
    }

    /**
     * 分发页面滚动状态变化事件（间隔过短的调用会被忽略）
     *
     * @param eventKey 基准key
     */
    public static void onPageScrollStateChanged(String eventKey) {
        if (isThrottled()) return;
        EventBus.post(eventKey, "method_call_on_page_scroll_state_changed", null, null, new Bundle());
    }

    private static boolean isThrottled() {
        // Only a call that passes moves lastEventTime: calls at 1000, 1050 and 1100 ms post, drop,
        // then post, since a gap of exactly 100 is not below the limit.
        long now = SystemClock.uptimeMillis();
        if (Math.abs(now - lastEventTime) < MIN_INTERVAL_MS) {
            return true;
        } else {
            lastEventTime = now;
            return false;
        }
    }
}
