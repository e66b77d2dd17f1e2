/*
 * Single shared fan-out for phone-binding results. Because it is itself a BindPhoneListener, one
 * instance can be handed over wherever a single listener goes, and it relays each success or
 * failure message to every registered listener.
 */
package com.melsarix.mutually.listener;

import com.melsarix.passport.support.listeners.BindPhoneListener;

import java.util.HashSet;
import java.util.Set;

/**
 * BindPhoneListener 事件分发管理器
 */
public class BindPhoneDispatcher implements BindPhoneListener {
    /**
     * A HashSet, so delivery order is unspecified and adding the same listener twice keeps one
     * entry. A listener must not add or remove listeners during delivery, or the loop throws
     * ConcurrentModificationException.
     */
    private Set<BindPhoneListener> listeners = new HashSet<>();

    public static BindPhoneDispatcher getInstance() {
        return BindPhoneDispatcher.Holder.instance;
    }

    private BindPhoneDispatcher() {

    }

    public void addListener(BindPhoneListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(BindPhoneListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onBindSucess(String message) {
        for (BindPhoneListener l : listeners) {
            l.onBindSucess(message);
        }
    }

    @Override
    public void onBindFail(String message) {
        for (BindPhoneListener l : listeners) {
            l.onBindFail(message);
        }
    }

    private static class Holder {
        public static BindPhoneDispatcher instance = new BindPhoneDispatcher();
    }
}
