package com.melsarix.mutually.listener.impl;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.Passport;
import com.melsarix.passport.support.listeners.LoginEventListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Relays passport login changes into the app: first a LoginEvent, then a login-state refresh, then
 * the state notice; a login also reaches the older Passport facade's listener (the module's stored
 * account).
 */
public class LoginEventForwarder implements LoginEventListener {

    @Override
    public void onLogin(String token) {
        EventBus.getDefault().post(new com.melsarix.mutually.event.LoginEvent(token));
        LoginApiImpl.getInstance().refreshLoginState();
        LoginApiImpl.getInstance().notifyLoginState(true, token);
        Passport.instance.onLogin(token);
    }

    @Override
    public void onLogout() {
        // Logout is signalled by a LoginEvent with a null token.
        EventBus.getDefault().post(new com.melsarix.mutually.event.LoginEvent(null));
        LoginApiImpl.getInstance().refreshLoginState();
        LoginApiImpl.getInstance().notifyLoginState(false, null);
    }

    /**
     * Cancel changes no login state, so nothing is forwarded.
     */
    @Override
    public void onCancel() {

    }
}
