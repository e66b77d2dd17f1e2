/*
 * Routes red-dot requests and pushes for each scene tag to its registered handler, and persists
 * counts and last-request times in two preference files keyed by tag. Handlers report through
 * ResultCallback. Each result is posted to the UI thread and passed to RedPointManager.setCount,
 * which stores it back through setCount here. requestIfDue throttles by comparing the current time
 * with the stored request time.
 */
package com.business.redpoint;

import android.text.TextUtils;

import com.business.redpoint.health.HealthOnlineHandler;
import com.business.redpoint.update.AppUpdateHandler;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;
import com.tools.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 红点请求分发类
 */
public class RedPointRequester {

    /**
     * 统计信息的本地存储文件
     */
    private static final String COUNT_PREF_FILE = "file_red_point_count";

    /**
     * 请求时间的本地存储文件
     */
    private static final String REQUEST_TIME_PREF_FILE = "file_red_point_request_time";

    /**
     * 请求处理类
     */
    public static final Map<String, RedPointHandler> handlers = new HashMap<>();

    /**
     * The extra string is not read by either callback built here.
     */
    public interface ResultCallback {
        void onResult(int count, String extra);
    }

    /**
     * 注册sceneTag对应的处理类
     */
    public static void registerHandlers() {
        // Each call puts new handler instances over any earlier ones for these tags.
        handlers.put(RedPointManager.HEALTH_ONLINE, new HealthOnlineHandler());
        handlers.put(RedPointManager.APP_UPDATE, new AppUpdateHandler());
    }

    /**
     * 如果距上次请求的间隔不小于指定时间，发出请求
     * @param sceneTag 例如: "app_update"
     */
    public static void requestIfDue(final String sceneTag, long timeInterval) {
        if (!TextUtils.isEmpty(sceneTag) && handlers.containsKey(sceneTag)) {
            // With no stored time the default is -1, so the interval is about the current epoch
            // millis and the first request always passes. Example: timeInterval 3600000 and a
            // stored time 1000 ms ago gives 1000 < 3600000, so the request is skipped.
            long lastRequestTime = getRequestTime(sceneTag, -1);
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - lastRequestTime;
            if (interval >= timeInterval) {
                RedPointHandler handler = handlers.get(sceneTag);
                if (handler != null) {
                    handler.onRequest(sceneTag, timeInterval, new ResultCallback() {
                        @Override
                        public void onResult(final int count, String extra) {
                            // Handlers may call back on any thread, so the result is posted so
                            // that setCount and the listener calls run on the UI thread.
                            ThreadUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    RedPointManager.getInstance().setCount(sceneTag, count);
                                }

                            });

                        }

                    });
                }
                // The time is stamped when the request is sent, not when a result arrives, and
                // also when no handler is found. A handler that never calls back still throttles
                // the next attempt.
                setRequestTime(sceneTag, System.currentTimeMillis());
            }
        }
    }

    /**
     * 处理push
     * @param sceneTag 例如: "app_update"
     */
    public static void handlePush(final String sceneTag, String json) {
        if (!TextUtils.isEmpty(sceneTag) && handlers.containsKey(sceneTag)) {
            RedPointHandler handler = handlers.get(sceneTag);
            if (handler != null) {
                handler.onPush(sceneTag, json, new ResultCallback() {
                    @Override
                    public void onResult(final int count, String extra) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RedPointManager.getInstance().setCount(sceneTag, count);
                                // A delivered push also counts as a fresh request, which delays
                                // the next requestIfDue for this tag. This happens only if the
                                // handler calls back.
                                setRequestTime(sceneTag, System.currentTimeMillis());
                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * 获取计数
     */
    public static int getCount(String sceneTag, int defaultValue) {
        return (int) PrefsUtils.getValue(COUNT_PREF_FILE, AppContext.getContext(), sceneTag, Integer.valueOf(defaultValue));
    }

    /**
     * 设置计数
     */
    public static void setCount(String sceneTag, int count) {
        PrefsUtils.putValue(COUNT_PREF_FILE, AppContext.getContext(), sceneTag, Integer.valueOf(count));
    }

    /**
     * 获取请求时间
     */
    public static long getRequestTime(String sceneTag, long defaultValue) {
        return (long) PrefsUtils.getValue(REQUEST_TIME_PREF_FILE, AppContext.getContext(), sceneTag,
                Long.valueOf(defaultValue));
    }

    /**
     * 设置请求时间
     */
    public static void setRequestTime(String sceneTag, long requestTime) {
        PrefsUtils.putValue(REQUEST_TIME_PREF_FILE, AppContext.getContext(), sceneTag, Long.valueOf(requestTime));
    }

    /**
     * A handler decides whether to call the callback at all. AppUpdateHandler.onRequest never
     * does.
     */
    public interface RedPointHandler {
        void onRequest(String sceneTag, long timeInterval, ResultCallback callback);

        void onPush(String sceneTag, String json, ResultCallback callback);

    }

}
