package com.melsarix.mutually;

/**
 * 登录状态监听接口
 */

public interface LoginListener {
    /**
     * （回调在UI线程）登录状态回调
     */
    void onLoginStateChange(boolean isLoggedIn, String message);

    /**
     * （回调在UI线程）账号绑定状态回调
     */
    void onAccountBindStatus(int requestCode, boolean bindSuccess, String bindMessage);
}
