package com.solnedex.statistics;

import android.content.Context;

import java.util.Map;

/**
 * Analytics facade. UmengStatistics also forwards sign-in, sign-off and events to any registered
 * StatisticsListener.
 */
public interface StatisticsTracker {

    void onResume(Context context);

    void onPause(Context context);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onKillProcess(Context context);

    //用户登录
    void onProfileSignIn(String userID);

    /**
     * Like onProfileSignIn, this is forwarded to the listener, here as onSignOff.
     */
    void onProfileSignOff();

    //无参数
    void onEventId(String eventId);

    //带参数，eventId和map
    void onEvent(String eventId, Map<String, String> map);

    //带参数，eventId和json
    void onEventJson(String eventId, String json);

    /**
     * 自定义统计事件(计算)
     *
     * @param eventId 事件Id
     * @param map     属性名称/属性值 Map
     * @param du      自定义数值
     */
    void onEventValue(String eventId, Map<String, String> map, int du);

    /**
     * 自定义错误收集
     *
     * @param context
     * @param e       异常/错误
     */
    void reportError(Context context, Throwable e);

    /**
     * Sets whether uncaught exceptions are reported.
     *
     * @param catchUncaughtExceptions
     * @see #reportError(Context, Throwable)
     */
    void setCatchUncaughtExceptions(boolean catchUncaughtExceptions);
}
