/*
 * Host-side hooks to query login and third-party binding state and to open the login or bind
 * screen for a url.
 */
package com.melsarix.passport.service;

import android.content.Context;

public interface IPassportDispatch {
    // 判断是否是登录状态
    boolean isLogined();

    // 判断当前第三方是否已绑定
    boolean isBinded(String platformTag);

    // 跳转到登录页面
    void toLogin(Context context, String url);

    // 跳转到第三方绑定页面
    void toBind(Context context, String url);
}
