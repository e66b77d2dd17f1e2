/*
 * Forwards passport login events to the page. Once register is called, each onLogin, onLogout and
 * onCancel from LoginEventDispatcher calls the matching page handler on the bridge, with null for
 * both other arguments. Construction alone does not subscribe, so a new forwarder forwards nothing
 * until registered, and unregister removes it from the dispatcher again.
 */
package com.business.jsbrige.lifecycle;

import com.business.jsbrige.JSBridge;
import com.melsarix.mutually.listener.LoginEventDispatcher;
import com.melsarix.passport.support.listeners.LoginEventListener;

public class LoginEventForwarder implements LoginEventListener {
    private JSBridge bridge;

    public LoginEventForwarder(JSBridge jsBridge) {
        this.bridge = jsBridge;
    }

    public void register() {
        LoginEventDispatcher.getInstance().addListener(this);
    }

    public void unregister() {
        LoginEventDispatcher.getInstance().removeListener(this);
    }


    @Override
    public void onLogin(String s) {
        if (bridge != null) {
            bridge.callHandler("onPassportLogin", null, null);
        }
    }

    @Override
    public void onLogout() {
        if (bridge != null) {
            bridge.callHandler("onPassportLogout", null, null);
        }
    }

    @Override
    public void onCancel() {
        if (bridge != null) {
            bridge.callHandler("onPassportCancel", null, null);
        }
    }
}
