/*
 * Fans fragment enter, leave and destroy events for a tag out to every listener in one static set.
 * Listeners are held strongly and stay until removeListener. Adding an equal listener twice keeps
 * one entry, and a null listener is ignored.
 */
package com.business.modulation.sdk.support.eventbus.fragment;

import java.util.HashSet;
import java.util.Set;

public class FragmentStateDispatcher {
    /**
     * HashSet gives no call order. Listeners must not add or remove listeners from inside a
     * callback, because the set is being iterated at that moment.
     */
    private static final Set<FragmentStateListener> listeners = new HashSet<>();

    public static void dispatchEnter(String fragmentTag) {
        for (FragmentStateListener listener : listeners) {
            if (listener != null) listener.onEnter(fragmentTag);
        }
    }

    public static void dispatchLeave(String fragmentTag) {
        for (FragmentStateListener listener : listeners) {
            if (listener != null) listener.onLeave(fragmentTag);
        }
    }

    public static void dispatchDestroy(String fragmentTag) {
        for (FragmentStateListener listener : listeners) {
            if (listener != null) listener.onDestroy(fragmentTag);
        }
    }

    public static void addListener(FragmentStateListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public static void removeListener(FragmentStateListener listener) {
        if (listener != null) listeners.remove(listener);
    }

    public interface FragmentStateListener {
        void onEnter(String fragmentTag);
        void onLeave(String fragmentTag);
        void onDestroy(String fragmentTag);
    }
}
