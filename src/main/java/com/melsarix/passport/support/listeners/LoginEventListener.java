package com.melsarix.passport.support.listeners;

/**
 * Receives login, logout and login-cancel events; only login carries the account id.
 */
public interface LoginEventListener {
    /**
     * 登录
     * @param accountId 登录账号
     */
    void onLogin(String accountId);

    /**
     * 登出
     */
    void onLogout();

    /**
     * 取消登录
     */
    void onCancel();
}
