/*
 * Carries the login token; a null token is posted on logout.
 */
package com.melsarix.mutually.event;

public class LoginEvent {

    public String token;

    public LoginEvent(String token) {
        this.token = token;
    }
}
