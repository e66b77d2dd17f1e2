/*
 * Forwards page-selection positions from one process-wide instance to listeners held weakly under
 * who, or under who followed by base when base is non-empty. dispatchPageSelected calls every live
 * listener whose key contains who, using the same finishing-Activity test as the other registries.
 * Collected entries are skipped but stay in the map.
 */
package com.business.modulation.sdk.support.eventbus.page;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PageSelectRegistry {
    private Map<String,WeakReference<PageSelectListener>> listeners;

    private PageSelectRegistry() {
        listeners = new HashMap<>();
    }

    public static PageSelectRegistry getInstance() {
        return PageSelectRegistry.PageRegistryHolder.INSTANCE;
    }

    public void register(String who, String base, PageSelectListener listener) {
        String tag = TextUtils.isEmpty(base) ? who : who + base;
        // The first registration for a tag is kept. An entry whose listener was collected still
        // occupies its tag, so a new register under that tag is ignored until unregister clears
        // it.
        if (!TextUtils.isEmpty(tag) && !listeners.containsKey(tag)) {
            listeners.put(tag,new WeakReference<>(listener));
        }
    }

    public void unregister(String who, String base) {
        String tag = TextUtils.isEmpty(base) ? who : who + base;
        if (!TextUtils.isEmpty(tag) && listeners.containsKey(tag)) {
            listeners.remove(tag);
        }
    }

    public void dispatchPageSelected(String who, int position) {
        if (listeners.size() > 0) {
            for (String key : listeners.keySet()) {
                // Example: who "pager" reaches the keys "pager" and "pager_top", and also
                // "mainpager", because contains is a substring test.
                if (!TextUtils.isEmpty(key) && key.contains(who)) {
                    WeakReference<PageSelectListener> reference = listeners.get(key);
                    if (reference != null) {
                        PageSelectListener listener = reference.get();
                        if (isAlive(listener)) {
                            listener.onPageSelected(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * A listener is alive unless it is a finishing Activity, or belongs to one through its View
     * context or its Fragment host. Null means it was collected, so it is not alive.
     */
    private static boolean isAlive(PageSelectListener activeSource) {
        if (activeSource != null) {
            if (activeSource instanceof Activity) {
                return !((Activity) activeSource).isFinishing();
            } else {
                if (activeSource instanceof View) {
                    View view = (View) activeSource;
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        return !((Activity) view.getContext()).isFinishing();
                    }
                }

                return activeSource instanceof Fragment && ((Fragment) activeSource).getActivity() != null ? !((Fragment) activeSource).getActivity().isFinishing() : true;
            }
        } else {
            return false;
        }
    }

    private static class PageRegistryHolder{
        private static PageSelectRegistry INSTANCE = new PageSelectRegistry();
    }
}
