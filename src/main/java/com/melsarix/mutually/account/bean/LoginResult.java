package com.melsarix.mutually.account.bean;

import com.melsarix.mutually.base.BaseBean;

/**
 * The answer of a mutual-aid login: the user signed in.
 */
public class LoginResult extends BaseBean {

    private User user;

    public User getUser() {
        return user;
    }
}
