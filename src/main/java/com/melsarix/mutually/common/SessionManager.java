package com.melsarix.mutually.common;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;

/**
 * Keeps the one piece of work that waits for a login (a page the Router opens once someone is
 * signed in) and runs it when the login succeeds.
 */
public class SessionManager implements LoginListener {

    private static SessionManager instance;

    private Runnable pending;

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            LoginApiImpl.getInstance().addListener(instance);
        }
        return instance;
    }

    /** The newest request replaces one still waiting. */
    public synchronized void setPending(Runnable work) {
        pending = work;
    }

    public void runPending() {
        Runnable work;
        synchronized (this) {
            work = pending;
            pending = null;
        }
        if (work != null) {
            work.run();
        }
    }

    /** Re-reads the login state after a login elsewhere; the waiting work runs if someone is now signed in. */
    public void refresh() {
        LoginApiImpl.getInstance().refreshLoginState();
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            runPending();
        }
    }

    @Override
    public void onLoginStateChange(boolean isLoggedIn, String message) {
        if (isLoggedIn) {
            runPending();
        }
    }

    @Override
    public void onAccountBindStatus(int requestCode, boolean bindSuccess, String bindMessage) {
    }
}
