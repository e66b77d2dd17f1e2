/*
 * Records the latest lifecycle state for each fragment tag and announces every change twice. The
 * first announcement is an EventBus post with the tag as who and no base, which reaches each
 * receiver whose key starts with the tag. The second goes through FragmentStateDispatcher. The
 * state is stored before either announcement, so callbacks already see it through getState.
 */
package com.business.modulation.sdk.support.eventbus.fragment;

import android.os.Bundle;

import com.business.modulation.sdk.support.eventbus.EventBus;
import com.qihoo.litegame.factory.StatisticsFactory;

import java.util.HashMap;
import java.util.Map;

public class FragmentStateTracker {
    public static final int STATE_ENTER = 1;
    public static final int STATE_LEAVE = 2;
    public static final int STATE_DESTROY = 3;
    private static final Map<String, Integer> states = new HashMap<>();

    public static void onEnter(String fragmentTag) {
        states.put(fragmentTag, STATE_ENTER);
        EventBus.post(fragmentTag, EventBus.FRAGMENT_ENTER, null, null, new Bundle());
        FragmentStateDispatcher.dispatchEnter(fragmentTag);
    }

    public static void onLeave(String fragmentTag) {
        states.put(fragmentTag, STATE_LEAVE);
        EventBus.post(fragmentTag, EventBus.FRAGMENT_LEAVE, null, null, new Bundle());
        FragmentStateDispatcher.dispatchLeave(fragmentTag);
    }

    public static void onDestroy(String fragmentTag) {
        states.put(fragmentTag, STATE_DESTROY);
        EventBus.post(fragmentTag, EventBus.FRAGMENT_DESTROY, null, null, new Bundle());
        FragmentStateDispatcher.dispatchDestroy(fragmentTag);
        // Destroy also flushes the statistics object, after both notifications.
        StatisticsFactory.getStatistics().flush();
    }

    /**
     * Returns null for a tag that was never recorded. Entries are overwritten but not removed, so
     * a destroyed tag keeps STATE_DESTROY.
     */
    public static Integer getState(String fragmentTag) {
        return states.get(fragmentTag);
    }
}
