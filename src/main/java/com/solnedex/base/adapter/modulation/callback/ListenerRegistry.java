/*
 * Keeps one weakly held EventListener per non-empty tag in a static map, so callers anywhere can
 * dispatch to a tag without keeping its listener alive.
 */
package com.solnedex.base.adapter.modulation.callback;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {

    public ListenerRegistry() {
    }

    public static void register(String tag, EventListener listener) {
        if (TextUtils.isEmpty(tag)) return;
        // The first registration for a tag wins, and later ones are ignored until unregister
        // removes the entry, even if the held listener has been collected.
        if (!listeners.containsKey(tag)) {
            listeners.put(tag, new WeakReference<EventListener>(listener));
        }
    }

    public static void dispatch(String tag, int event, Object param) {
        if (TextUtils.isEmpty(tag)) return;
        WeakReference<EventListener> lr = listeners.get(tag);
        // Null when the tag is unknown or its listener was collected, and then nothing is sent.
        EventListener l = lr == null ? null : lr.get();
        if (l == null) return;
        l.onEvent(event, param);
    }

    public static void unregister(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        if (listeners.containsKey(tag)) {
            listeners.remove(tag);
        }
    }

    // 存放回调
    private static final Map<String, WeakReference<EventListener>> listeners = new HashMap<>();
}
