/*
 * Keeps an in-memory map from scene tag to red-dot count, mirrors every change into stored
 * preferences through RedPointRequester, and tells registered listeners whenever counts change.
 * init must run first: it registers the per-tag handlers, seeds the two known tags with NO_COUNT,
 * then syncCounts reads stored counts on a background thread and merges them into memory on the UI
 * thread. setCount writes memory and storage and notifies. requestRedPoint and handlePush hand off
 * to the requester, whose handler results return through setCount on the UI thread. getCount sums
 * several '|'-joined tags and skips entries still at NO_COUNT.
 */
package com.business.redpoint;

import android.content.Context;
import android.text.TextUtils;

import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.thread.ThreadCreator;
import com.tools.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 红点管理类
 */
public class RedPointManager {

    /**
     * 健康在线
     */
    public static final String HEALTH_ONLINE = "health_online";

    /**
     * 应用更新红点
     */
    public static final String APP_UPDATE = "app_update";

    private static final String TAG = "b";

    /**
     * Tag to count. A value of NO_COUNT means no count is known yet, and both sums skip it.
     */
    private Map<String, Integer> counts = new HashMap<>();

    /**
     * A HashSet, so a listener added twice is stored once and notified once per change.
     */
    private Set<RedPointListener> listeners = new HashSet<>();

    private static final int NO_COUNT = -1;

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * creates the single instance exactly once.
     */
    private static class InstanceHolder {
        public static RedPointManager instance = new RedPointManager();
    }

    /**
     * 获取红点管理类
     */
    public static RedPointManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Building AppUpdateHandler here may already call setCount(APP_UPDATE, 0). The put below
        // then resets memory to NO_COUNT, but storage still holds 0, and syncCounts reads that 0
        // back.
        RedPointRequester.registerHandlers();
        // 初始化map
        counts.put(HEALTH_ONLINE, NO_COUNT);
        counts.put(APP_UPDATE, NO_COUNT);
        syncCounts();
    }

    /**
     * 获取对应的sceneTag下面的红点计数
     */
    public int getCount(String sceneTag) {
        // Null or empty input gives 0. Tags missing from the map add nothing. Example:
        // "health_online|app_update" with health_online=3 and app_update=NO_COUNT returns 3.
        int count = 0;
        if (!TextUtils.isEmpty(sceneTag)) {
            String[] sceneTags = splitScenes(sceneTag);
            if (sceneTags != null && sceneTags.length > 0) {
                for (String tag : sceneTags) {
                    Integer value = counts.get(tag);
                    if (value != null && value != NO_COUNT) {
                        count += value;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 获取总的计数
     */
    public int getTotalCount() {
        // Sums every tag in the map, known or not, and skips entries still at NO_COUNT.
        int count = 0;
        for (String sceneTag : counts.keySet()) {
            if (!TextUtils.isEmpty(sceneTag)) {
                Integer value = counts.get(sceneTag);
                if (value != null && value != NO_COUNT) {
                    count += value;
                }
            }
        }
        return count;
    }

    /**
     * 设置sceneTag对应计数
     */
    public void setCount(String sceneTag, int count) {
        // An empty tag is ignored. Otherwise memory is updated first, then storage, then listeners
        // are called synchronously on the calling thread.
        if (!TextUtils.isEmpty(sceneTag)) {
            counts.put(sceneTag, count);
            RedPointRequester.setCount(sceneTag, count);
            notifyListeners();
        }
    }

    /**
     * 分解红点scenes字符串
     * @param scenes "health_online|app_update"
     * @return 返回分解红点scenes
     */
    public static String[] splitScenes(String scenes) {
        // split takes a regex, so the pipe must be escaped. "a||b" gives an empty middle element,
        // which getCount finds no entry for.
        if (!TextUtils.isEmpty(scenes)) {
            return scenes.split("\\|");
        }
        return null;
    }

    /**
     * 如果距上次请求的间隔不小于指定时间，则发送请求
     * @param sceneTag 例如: "health_online"
     */
    public void requestRedPoint(String sceneTag, long timeInterval) {
        RedPointRequester.requestIfDue(sceneTag, timeInterval);
    }

    /**
     * 处理推送，设置红点个数
     */
    public void handlePush(String sceneTag, String json) {
        RedPointRequester.handlePush(sceneTag, json);
    }

    /**
     * 将本地数据同步到内存
     */
    private void syncCounts() {
        // The background thread works on its own copy, so it never iterates the live map.
        final Map<String, Integer> snapshot = new HashMap<>();
        snapshot.putAll(counts);
        ThreadCreator.newThread(this.getClass().getSimpleName(), new Runnable() {
            @Override
            public void run() {
                for (String key : snapshot.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        // A tag with no stored value returns NO_COUNT and keeps its snapshot
                        // value.
                        int count = RedPointRequester.getCount(key, NO_COUNT);
                        if (count != NO_COUNT) {
                            // 更新count
                            snapshot.put(key, count);
                        }
                        if (DeviceInfo.getInstance().debug) {
                            LogUtils2.debug(TAG, "sceneTag=" + key + " count=" + count);
                        }
                    }
                }
                // 更新到内存
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Merge rule: stored values first. Then any in-memory value other than
                        // NO_COUNT overrides them, because it was set while the sync ran. Tags
                        // added to memory during the sync with no known count get 0. Example:
                        // snapshot {health_online:-1, app_update:0} and memory health_online=2
                        // gives {health_online:2, app_update:0}.
                        Map<String, Integer> countsSnapshot = new HashMap<>();
                        // 先设置本地数据
                        countsSnapshot.putAll(snapshot);
                        // 这段时间可能有新的内存数据
                        for (String key : counts.keySet()) {
                            if (!TextUtils.isEmpty(key)) {
                                Integer count = counts.get(key);
                                if (count != null && count != NO_COUNT) {
                                    countsSnapshot.put(key, count);
                                } else if (!snapshot.containsKey(key)) {
                                    countsSnapshot.put(key, 0);
                                }
                            }
                        }
                        // 更新
                        counts.clear();
                        counts.putAll(countsSnapshot);
                        notifyListeners();
                    }
                });
            }
        }).start();
    }

    /**
     * 添加监听
     */
    public void addListener(RedPointListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public void removeListener(RedPointListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知Listeners更新
     */
    public void notifyListeners() {
        for (RedPointListener listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * onChanged carries no data, so listeners query getCount again.
     */
    public interface RedPointListener {
        void onChanged();
    }

}
