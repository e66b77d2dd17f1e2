/*
 * Forwards login, logout and cancel notices to every registered LoginEventListener through one
 * shared instance. That instance is itself a LoginEventListener, so it can be registered wherever
 * one listener is expected.
 */
package com.melsarix.mutually.listener;

import com.melsarix.passport.support.listeners.LoginEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 登陆状态变化事件分发管理器
 */

public class LoginEventDispatcher implements LoginEventListener {
    /**
     * Changing this set from inside a listener callback while dispatching throws
     * ConcurrentModificationException, so registration changes belong outside a callback.
     */
    private Set<LoginEventListener> listeners = new HashSet<>();

    public static LoginEventDispatcher getInstance() {
        return Holder.instance;
    }

    private LoginEventDispatcher() {

    }

    public void addListener(LoginEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginEventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onLogin(String token) {
        for (LoginEventListener l : listeners) {
            l.onLogin(token);
        }
    }

    @Override
    public void onLogout() {
        for (LoginEventListener l : listeners) {
            l.onLogout();
        }
    }

    /**
     * Cancel is relayed too, even though listeners such as LoginEventForwarder may do nothing with
     * it.
     */
    @Override
    public void onCancel() {
        for (LoginEventListener l : listeners) {
            l.onCancel();
        }
    }

    private static class Holder {
        public static LoginEventDispatcher instance = new LoginEventDispatcher();
    }
}
