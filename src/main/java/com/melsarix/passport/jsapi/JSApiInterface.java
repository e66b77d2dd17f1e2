/*
 * Lists the passport actions offered to script callers: login, logout, phone and third-party
 * binding, token checking, reading the local token and phone change.
 */
package com.melsarix.passport.jsapi;

import com.melsarix.passport.model.bean.QSCToken;

public interface JSApiInterface {

    /***
     * 登陆
     * ***/
    void login(String type);

    /**
     * 注销登陆
     */
    void logout();

    /***
     * 绑定手机号
     */
    void bindPhone();

    /***
     * 绑定三方
     */
    void bindSocial(String type);

    /****
     * 校验token
     *
     */
    void checkValidToken(TokenCheckListener listener);

    /****
     * 获取本地token
     *
     */
    QSCToken getLocalToken();

    /**
     * Receives the asynchronous result of checkValidToken; onFail carries a failure code and a
     * message.
     */
    interface TokenCheckListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /***
     * 更换手机
     */
    void changePhone();
}
