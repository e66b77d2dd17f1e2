/*
 * A process-wide singleton set of listeners. notifyFloatingChange calls each registered listener
 * with no arguments. Because it is a set, a listener registered twice is stored and notified once,
 * and null listeners are ignored.
 */
package com.business.modulation.sdk.view.containers.sharedata;

import java.util.HashSet;
import java.util.Set;

public class FloatingCardObserver {

    public interface FloatingCardListener {
        void onFloatingChange();
    }

    private Set<FloatingCardListener> listeners = new HashSet<>();

    private static class Holder {
        public static FloatingCardObserver mInstance = new FloatingCardObserver();
    }

    public static FloatingCardObserver getInstance() {
        return Holder.mInstance;
    }

    public void register(FloatingCardListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregister(FloatingCardListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyFloatingChange() {
        // A HashSet has no defined order, so listeners must not depend on being called in any
        // order.
        for (FloatingCardListener listener : listeners) {
            listener.onFloatingChange();
        }
    }
}
