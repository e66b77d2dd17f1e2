/*
 * Answers whether listeners tied to a tag currently count as active, using one process-wide
 * instance whose map holds each Active weakly. canNotify checks the listeners whose key contains
 * the given who, and hasActiveListener checks any listener. Both return the isActive answer of the
 * first live entry they reach. Collected entries are skipped but never removed.
 */
package com.business.modulation.sdk.support.eventbus.active;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LifecycleRegistry {
    private Map<String, WeakReference<Active>> listeners;

    public static LifecycleRegistry getInstance() {
        return LifecycleRegistry.RegistryHolder.INSTANCE;
    }

    private LifecycleRegistry() {
        listeners = new HashMap<>();
    }

    public void register(String who, String base, Active active) {
        // Unlike EventBus, an empty base is treated like null, so register("feed", "") and
        // register("feed", null) share the key "feed".
        String identifier = !TextUtils.isEmpty(base) ? who + base : who;
        listeners.put(identifier, new WeakReference<Active>(active));
    }

    public void unregister(String who, String base) {
        String identifier = !TextUtils.isEmpty(base) ? who + base : who;
        if (identifier != null) {
            listeners.remove(identifier);
        }
    }

    /**
     * This is a substring match, so who "feed" also matches "newsfeed_2". With several live
     * matches, the answer comes from whichever the HashMap yields first. With no live match it
     * returns true, so an unknown tag may notify.
     */
    public boolean canNotify(String who) {
        if (listeners.size() > 0) {
            for (String key : listeners.keySet()) {
                if (key.contains(who)) {
                    WeakReference<Active> reference = listeners.get(key);
                    if (reference != null) {
                        Active active = reference.get();
                        if (isAlive(active)) {
                            return active.isActive();
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns false when no live listener exists. Otherwise the first live listener's isActive
     * decides, even if another listener is active.
     */
    public boolean hasActiveListener() {
        if (listeners.size() > 0) {
            for (String key : listeners.keySet()) {
                WeakReference<Active> reference = listeners.get(key);
                if (reference != null) {
                    Active active = reference.get();
                    if (isAlive(active)) {
                        return active.isActive();
                    }
                }
            }
        }
        return false;
    }

    private static boolean isAlive(Active activeSource) {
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

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call.
     */
    private static class RegistryHolder {
        private static LifecycleRegistry INSTANCE = new LifecycleRegistry();
    }
}
