/*
 * Resyncs the pedometer user whenever the login state really changes. It remembers the last state
 * seen and compares it with the login API on each callback.
 */
package com.business.pedometer;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;

public class PedometerLoginListener implements LoginListener {

    /**
     * Last login state seen. It is set in register and is false before that.
     */
    private boolean wasLoggedIn;

    public static PedometerLoginListener getInstance() {

        return PedometerLoginListenerHolder.INSTANCE;
    }

    public void register() {

        wasLoggedIn = LoginApiImpl.getInstance().isLoggedIn();
        LoginApiImpl.getInstance().addListener(this);
    }

    public void unregister() {

        LoginApiImpl.getInstance().removeListener(this);
    }

    @Override
    public void onLoginStateChange(boolean isLoggedIn, String post) {

        // Only resync the pedometer when the login state actually changed
        if (wasLoggedIn != LoginApiImpl.getInstance().isLoggedIn()) {
            PedometerSyncManager.getInstance().syncUser();
            wasLoggedIn = LoginApiImpl.getInstance().isLoggedIn();
        }
    }

    @Override
    public void onAccountBindStatus(int statusCode, boolean status, String message) {

    }

    private static class PedometerLoginListenerHolder {

        public static PedometerLoginListener INSTANCE = new PedometerLoginListener();
    }
}
