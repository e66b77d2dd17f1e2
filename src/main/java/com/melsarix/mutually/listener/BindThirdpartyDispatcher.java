/*
 * Relays third-party binding results to every registered listener. Being a BindThirdpartyListener
 * itself, the single instance can be registered wherever one listener is expected.
 */
package com.melsarix.mutually.listener;

import com.melsarix.passport.support.listeners.BindThirdpartyListener;

import java.util.HashSet;
import java.util.Set;

/**
 * BindThirdpartyListener 事件分发管理器
 */
public class BindThirdpartyDispatcher implements BindThirdpartyListener {
    /**
     * Null listeners are never stored, duplicates collapse into one entry, and the order of calls
     * is unspecified.
     */
    private Set<BindThirdpartyListener> listeners = new HashSet<>();

    public static BindThirdpartyDispatcher getInstance() {
        // Holder is initialised on the first call, which creates the single instance once under
        // the JVM's class-initialisation lock.
        return Holder.instance;
    }

    private BindThirdpartyDispatcher() {

    }

    public void addListener(BindThirdpartyListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(BindThirdpartyListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onBindSucess(String message) {
        for (BindThirdpartyListener l : listeners) {
            l.onBindSucess(message);
        }
    }

    @Override
    public void onBindFail(String message) {
        for (BindThirdpartyListener l : listeners) {
            l.onBindFail(message);
        }
    }

    private static class Holder {
        public static BindThirdpartyDispatcher instance = new BindThirdpartyDispatcher();
    }
}
