package com.melsarix.mutually.passport;

/**
 * Posted on EventBus when the passport account logs out or loses its binding; account may be
 * null.
 */
public class LogoutEvent {

    public String account;

    public LogoutEvent(String account) {
        this.account = account;
    }
}
