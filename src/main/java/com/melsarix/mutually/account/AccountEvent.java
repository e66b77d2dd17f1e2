package com.melsarix.mutually.account;

/**
 * Account events posted on the EventBus.
 */
public class AccountEvent {

    /** A mutual-aid login succeeded. */
    public static class LoginSuccessEvent {
    }
}
