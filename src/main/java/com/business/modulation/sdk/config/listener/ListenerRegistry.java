/*
 * A process-wide registry that passes one result to every registered ModulationListener. The
 * single instance is created by the Holder class on the first getInstance call. addListener and
 * removeListener ignore null, and notifyListeners hands the same request params and payload to
 * each listener in no fixed order.
 */
package com.business.modulation.sdk.config.listener;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.RequestParams;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    public static ListenerRegistry getInstance() {
        return Holder.instance;
    }

    private ListenerRegistry() {
    }

    /**
     * Plain HashSet: notify iterates over a copy, so onResult may add or remove listeners.
     */
    private Set<ModulationListener> listeners = new HashSet<>();

    /**
     * A listener that is already present, judged by equals and hashCode, is not added twice, so it
     * is notified once per notifyListeners call.
     */
    public void addListener(ModulationListener listener) {
        if (listener == null)
            return;

        listeners.add(listener);
    }

    public void removeListener(ModulationListener listener) {
        if (listener == null)
            return;

        listeners.remove(listener);
    }

    public void notifyListeners(RequestParams requestParams, ModulationPayload payload) {
        for (ModulationListener listener : new HashSet<>(listeners)) {
            if (listener != null) {
                listener.onResult(requestParams, payload);
            }
        }
    }

    /**
     * The JVM initializes this class only when getInstance first touches it, so the registry is
     * created once, on first use.
     */
    private static class Holder {
        public static ListenerRegistry instance = new ListenerRegistry();
    }
}
