/*
 * Implements JSApiInterface by forwarding each call unchanged to the matching static Api class,
 * and exposes one shared instance.
 */
package com.melsarix.passport.jsapi;

import com.melsarix.passport.model.bean.QSCToken;

public class JSApiManager implements JSApiInterface {
    /**
     * Holder is only initialised on the first call here, so the JVM's class initialisation creates
     * the single instance lazily and once.
     */
    public static JSApiManager getInstance() {
        return Holder.mInstance;
    }

    private static class Holder {
        public static JSApiManager mInstance = new JSApiManager();
    }

    @Override
    public void login(String type) {
        ApiLogin.login(type);
    }

    @Override
    public void logout() {
        ApiLogout.logout();
    }

    @Override
    public void bindPhone() {
        ApiBindPhone.bindPhone();
    }

    @Override
    public void bindSocial(String type) {
        ApiBindSocial.bindSocial(type);
    }

    @Override
    public void checkValidToken(TokenCheckListener listener) {
        ApiCheckValidToken.checkValidToken(listener);
    }

    @Override
    public QSCToken getLocalToken() {
        return ApiGetLoginToken.getLocalToken();
    }

    @Override
    public void changePhone() {
        ApiChangePhone.changePhone();
    }
}
