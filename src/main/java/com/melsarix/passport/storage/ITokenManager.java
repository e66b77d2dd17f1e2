/*
 * Declares how the login token is stored, read, cleared and refreshed, with a listener for
 * asynchronous refresh results.
 */
package com.melsarix.passport.storage;

import com.melsarix.passport.model.bean.QSCToken;

public interface ITokenManager {


    void save(QSCToken token);

    /**
     * In DefaultTokenManager this returns null when no complete token is stored.
     */
    QSCToken get();

    void clear();

    boolean isExpired(QSCToken token);

    /**
     * 刷新Token，同步
     */
    QSCToken refreshTokenSync();

    /**
     * 刷新Token，异步
     */
    void refreshTokenASync(ITokenRefreshListener listener);

    /**
     * 校验Token，必要时刷新
     */
    void verifyAndRefreshTokenASync();

    interface ITokenRefreshListener {

        /**
         * Token 刷新并且存入到Manager中成功
         */
        void onSuccess();

        /**
         * 发生了错误
         */
        void onFail(int code, String cause);

    }

}
