/*
 * Relays list scroll callbacks from one process-wide instance to listeners held strongly under the
 * concatenation of who and base. dispatchScroll forwards the AbsListView arguments unchanged to
 * every listener whose key contains who.
 */
package com.business.modulation.sdk.support.eventbus.listscroll;

import android.text.TextUtils;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.Map;

public class ScrollListenerRegistry {
    private Map<String,ScrollListener> listeners;

    private ScrollListenerRegistry() {
        listeners = new HashMap<>();
    }

    public static ScrollListenerRegistry getInstance() {
        return ScrollListenerRegistry.ScrollRegistryHolder.INSTANCE;
    }

    public void register(String who, String base, ScrollListener listener) {
         // A null base is appended as the text "null", so register and unregister must pass the
         // same base to reach the same key.
         String tag = who + base;
         // The first listener for a tag wins, and later registrations under that tag are ignored
         // until unregister.
         if (!TextUtils.isEmpty(tag) && !listeners.containsKey(tag)) {
             listeners.put(tag,listener);
         }
     }

    public void unregister(String who, String base) {
        String tag = who + base;
        if (!TextUtils.isEmpty(tag)) {
            listeners.remove(tag);
        }
    }

    public void dispatchScroll(String who, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listeners.size() > 0) {
            // This is a substring match, so who "list" also reaches keys such as "mylist_1".
            for (String key : listeners.keySet()) {
                if (!TextUtils.isEmpty(key) && key.contains(who)) {
                    ScrollListener listener = listeners.get(key);
                    if (listener != null) {
                        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }
        }
    }

    private static class ScrollRegistryHolder{
        private static ScrollListenerRegistry INSTANCE = new ScrollListenerRegistry();
    }

    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
