package com.melsarix.passport;

/**
 * Passport forwards onLogout only after the stored token is cleared.
 */
public interface PassportEventListener {

    /**
     * @param accessToken 登录获得的 Token
     */
    void onLogin(String accessToken);

    //绑定成功回调
    void onBind(String interceptedUrl,String phoneNumber);

    /**
     * 登出
     */
    void onLogout();
}
