/*
 * Registers a statistics listener with the shared StatisticsListenerRegistry, replacing whatever
 * listener was set there before. Every callback has an empty body, so sessions, page views, events
 * and sign-in or sign-out reported through the registry have no effect in this app.
 */
package com.melsarix.health.statistics;

import android.app.Activity;
import android.content.Context;

import com.solnedex.statistics.listener.StatisticsListener;
import com.solnedex.statistics.listener.StatisticsListenerRegistry;

import org.json.JSONObject;

/**
 * 统计初始化（注册空实现的统计监听）
 */

public class StatisticsInit {

    public static void initStatistics(Context context, boolean isProvider) {
        // The anonymous listener overrides every StatisticsListener callback, from onSessionStart
        // to onSignOff, and none of them stores, forwards or logs its arguments.
        StatisticsListenerRegistry.getInstance().setListener(new StatisticsListener() {
            @Override
            public void onSessionStart() {
            }

            @Override
            public void onPageView(Activity activity, String title) {
            }

            @Override
            public void onEvent(String eventId) {
            }

            @Override
            public void onEventCount(String eventId, int count) {
            }

            @Override
            public void onEventValue(String eventId, int intValue, JSONObject jsonObject) {
            }

            @Override
            public void onEventJson(String eventId, JSONObject jsonObject) {
            }

            @Override
            public void onSessionEnd() {
            }

            @Override
            public void onSignIn(String uid) {
            }

            @Override
            public void onSignOff() {
            }
        });
    }
}
