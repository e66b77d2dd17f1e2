/*
 * Keeps one process-wide map of callbacks held by weak references, each under a key made from an
 * event key and a template ID. invoke runs the entry for one key, invokeAll runs every live entry
 * and prunes dead ones, and isAlive judges life by whether the owning Activity is finishing. The
 * static map is created in the private constructor, so getInstance must run before the static
 * unregister or clearAll.
 */
package com.business.modulation.sdk.support.eventbus.callback;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CallbackRegistry {

    private static CallbackRegistry instance;

    /**
     * Weak values mean that registering never keeps a callback from being garbage collected.
     */
    private static Map<String, WeakReference<LiveCallback>> callbacks;

    public boolean enabled;

    private CallbackRegistry() {
        callbacks = new HashMap<>();
    }

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 注册回调
     *
     * @param eventKey   事件 key
     * @param templateId 模板 ID
     * @param callback   回调接口
     */
    public void register(String eventKey, int templateId, LiveCallback callback) {
        // Example: eventKey "feed" with templateId 12 gives "feed12", and a null eventKey gives
        // "12". Registering under the same key again replaces the earlier callback.
        String key = eventKey == null ?
                templateId + "" :
                eventKey + templateId;
        WeakReference<LiveCallback> weakCallback = new WeakReference<>(callback);
        callbacks.put(key, weakCallback);
    }

    /**
     * 执行回调（带生命周期检查）
     */
    public void invoke(String eventKey, int templateId) {
        String key = eventKey == null ? templateId + "" : eventKey + templateId;

        WeakReference<LiveCallback> weakRef = callbacks.get(key);
        if (weakRef != null) {
            // This is null once the callback has been collected, which isAlive treats as dead;
            // invoke leaves such entries in the map.
            LiveCallback callback = weakRef.get();
            if (isAlive(callback)) {
                callback.run();
            }
        }
    }

    /**
     * 唤醒所有存活的回调，并移除已失效的回调
     */
    public void invokeAll() {
        Iterator<Map.Entry<String, WeakReference<LiveCallback>>> iterator = callbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<LiveCallback> weakRef = iterator.next().getValue();
            if (weakRef != null) {
                LiveCallback callback = weakRef.get();
                if (isAlive(callback)) {
                    callback.run();
                } else {
                    // Removing through the iterator lets the map shrink while it is being walked;
                    // dead or finishing callbacks are dropped here, not run.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 注销回调
     */
    public static void unregister(String eventKey, int templateId) {
        String key = eventKey == null ?
                templateId + "" :
                eventKey + templateId;
        callbacks.remove(key);
    }

    /**
     * 清空所有回调
     */
    public static void clearAll() {
        callbacks.clear();
    }

    /**
     * 生命周期感知
     * @param callback 回调
     */
    private static boolean isAlive(LiveCallback callback) {
        // Null is dead. An Activity, a View whose context is an Activity, or a Fragment with an
        // Activity lives only while that Activity is not finishing. Anything else counts as alive.
        if (callback == null) return false;

        if (callback instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) callback;
            return !activity.isFinishing();
        } else if (callback instanceof android.view.View) {
            android.view.View v = (android.view.View) callback;
            if (v.getContext() != null && v.getContext() instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) v.getContext();
                return !activity.isFinishing();
            }
        }
        if (callback instanceof Fragment) {
            Fragment fragment = (Fragment) callback;
            if (fragment.getActivity() != null) {
                return !fragment.getActivity().isFinishing();
            }
        }
        // 默认：仅检查弱引用是否存活（callback != null）
        return true;
    }
}
