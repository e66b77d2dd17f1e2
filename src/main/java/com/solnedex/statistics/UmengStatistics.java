/*
 * Implements StatisticsTracker by forwarding each call to the Umeng MobclickAgent. Sign-in,
 * sign-off and event calls also notify the StatisticsListener held in StatisticsListenerRegistry,
 * if one is set. A single lazily built instance configures the SDK once, in its constructor. Event
 * calls take their Context from AppContext rather than from the caller. The listener is always
 * notified after the Umeng call, so a JSON error on the listener side never keeps an event from
 * Umeng.
 */
package com.solnedex.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.solnedex.statistics.listener.StatisticsListenerRegistry;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengStatistics implements StatisticsTracker {

    private static UmengStatistics instance = null;

    private UmengStatistics() {
        // SDK logging is on only when DeviceInfo.debug is set, the same switch that gates the
        // modulation debug logs.
        UMConfigure.setLogEnabled(DeviceInfo.getInstance().debug);
        // Automatic activity duration tracking is switched off and uncaught exception collection
        // switched on when the instance is first built; setCatchUncaughtExceptions can change the
        // latter later.
        setActivityDurationTrack(false);
        setCatchUncaughtExceptions(true);
    }

    /**
     * Double-checked lazy creation: the class lock is taken only while instance is still null, and
     * the second check keeps two racing threads from both running the constructor.
     */
    public static UmengStatistics getInstance() {
        if (instance == null) {
            synchronized (UmengStatistics.class) {
                if (instance == null)
                    instance = new UmengStatistics();
            }
        }
        return instance;
    }

    //设置是否对日志信息进行加密
    public UmengStatistics setEncryptEnabled(boolean encrypt) {
        UMConfigure.setEncryptEnabled(encrypt);
        // Returns the shared singleton so calls can be chained off getInstance().
        return instance;
    }

    private void setSessionContinueMillis(long interval) {
        MobclickAgent.setSessionContinueMillis(interval);
    }

    //页面时长统计设置
    private UmengStatistics setActivityDurationTrack(boolean track) {
        MobclickAgent.openActivityDurationTrack(track);
        return instance;
    }

    //设置是否收集未捕获的异常
    @Override
    public void setCatchUncaughtExceptions(boolean catchUncaughtExceptions) {
        MobclickAgent.setCatchUncaughtExceptions(catchUncaughtExceptions);
    }

    @Override
    public void onEventValue(String eventId, Map<String, String> map, int du) {
        // Uses the application context from AppContext, so no caller Context is needed.
        MobclickAgent.onEventValue(AppContext.getContext(), eventId, map, du);
    }

    @Override
    public void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onProfileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
        // The listener receives the same user ID after Umeng has recorded the sign-in; with no
        // listener set, only Umeng is told.
        if (StatisticsListenerRegistry.getInstance().getListener() != null) {
            StatisticsListenerRegistry.getInstance().getListener().onSignIn(userID);
        }
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
        if (StatisticsListenerRegistry.getInstance().getListener() != null) {
            StatisticsListenerRegistry.getInstance().getListener().onSignOff();
        }
    }

    @Override
    public void onEvent(String eventId, Map<String, String> map) {

        MobclickAgent.onEvent(AppContext.getContext(), eventId, map);
        if (StatisticsListenerRegistry.getInstance().getListener() != null) {

            // A non-empty map reaches the listener as a JSONObject through onEventJson, skipping
            // null or empty keys, so {"page":"home", "":"x"} becomes {"page":"home"}. A null or
            // empty map goes through the plain onEvent(eventId) callback instead.
            if (map != null && map.size() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    for (String key : map.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            jsonObject.put(key, map.get(key));
                        }
                    }
                    StatisticsListenerRegistry.getInstance().getListener().onEventJson(eventId, jsonObject);
                } catch (Throwable e) {
                    // A failure while building the JSON is only printed; the listener then hears
                    // nothing of this event, though Umeng already has it.
                    e.printStackTrace();
                }

            } else {
                StatisticsListenerRegistry.getInstance().getListener().onEvent(eventId);
            }
        }
    }

    /**
     * Takes the same path as onEventId; this name is reachable only on UmengStatistics, not
     * through StatisticsTracker.
     */
    public void reportEvent(String eventId) {
        onEventId(eventId);
    }

    @Override
    public void onEventId(String eventId) {
        MobclickAgent.onEvent(AppContext.getContext(), eventId);
        if (StatisticsListenerRegistry.getInstance().getListener() != null) {
            StatisticsListenerRegistry.getInstance().getListener().onEvent(eventId);
        }
    }

    @Override
    public void onEventJson(String eventId, String json) {
        MobclickAgent.onEvent(AppContext.getContext(), eventId, json);
        if (StatisticsListenerRegistry.getInstance().getListener() != null) {
            try {
                // Umeng gets the string unparsed; only the listener copy needs valid JSON, and a
                // JSONException skips the listener without undoing the Umeng call.
                JSONObject jsonObject = new JSONObject(json);
                StatisticsListenerRegistry.getInstance().getListener().onEventJson(eventId, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
