package com.melsarix.mutually.account.bean;

/**
 * The stored account: its user.
 */
public class Account {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
