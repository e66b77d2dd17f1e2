/*
 * Exposes the app's login state to the page through the LoginApiImpl singleton. The queries
 * isUserLogin, getLoginUserInfo and isTokenExpire return their JSON at once. Login and logout
 * instead register a one-shot LoginListener, start the action, and answer the page through
 * JSBridge.callback when that listener first hears a login state change. Each listener then
 * removes itself from LoginApiImpl with a task posted to the main looper.
 */
package com.business.jsbrige.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;
import com.melsarix.mutually.LoginUserInfo;
import com.tools.utils.LogUtils2;

import org.json.JSONObject;

/**
 * 登录相关的接口
 */
@SuppressWarnings("Unused")
public class Login extends JSApiHandler {
    public static final String TAG = "Login";

    public Login(Context context, WebView webView) {
        super(context, webView);
    }


    /**
     * Returns code 1 when logged in and 0 otherwise; putParams is given null here, and the object
     * it returns is used as the response.
     */
    public JSONObject JSBAPI_isUserLogin(JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_isUserLogin【request】");
        boolean loggedIn = LoginApiImpl.getInstance().isLoggedIn();
        JSONObject retParams = JSBridge.putParams(null, "code", loggedIn ? 1 : 0);
        LogUtils2.debug(TAG, "---->>JSBAPI_isUserLogin【response】:" + retParams.toString());
        return retParams;
    }


    /**
     * user and token are always present in the response; with no user info both stay empty
     * objects, e.g. a logged-out user gets {user:{}, token:{}}.
     */
    public JSONObject JSBAPI_getLoginUserInfo(JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_getLoginUserInfo【request】");
        JSONObject retParams = new JSONObject();

        JSONObject user = new JSONObject();
        JSONObject token = new JSONObject();
        LoginUserInfo userInfo = LoginApiImpl.getInstance().getUserInfo();
        if (userInfo != null) {
            JSBridge.putParams(user, "userId", userInfo.getUserId());
            JSBridge.putParams(user, "uuid", userInfo.getUuid());
            JSBridge.putParams(user, "nickname", userInfo.getNickname());
            JSBridge.putParams(user, "phone", userInfo.getPhone());
            JSBridge.putParams(user, "avatar", userInfo.getAvatarLarge());
            JSBridge.putParams(user, "avatarThumb", userInfo.getAvatarThumb());
            JSBridge.putParams(token, "accessToken", userInfo.getAccessToken());
        }


        JSBridge.putParams(retParams, "user", user);
        JSBridge.putParams(retParams, "token", token);

        // the token part is left out of the log
        LogUtils2.debug(TAG, "---->>JSBAPI_getLoginUserInfo【response】:" + user.toString());
        return retParams;
    }

    /**
     * 登录
     */
    public void JSBAPI_login(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_login【request】:" + inPramas.toString());
        // The listener answers the first onLoginStateChange it receives, whatever triggered it,
        // and then removes itself, so each call gets one answer.
        final LoginListener loginListener = new LoginListener() {
            @Override
            public void onLoginStateChange(final boolean isSuccess, String data) {
                JSONObject retParams = new JSONObject();
                // On success, user and token are added only if user info can be read; a success
                // with no user info answers just code 1.
                if (isSuccess) {
                    JSBridge.putParams(retParams, "code", 1);
                    JSONObject user = new JSONObject();
                    LoginUserInfo userInfo = LoginApiImpl.getInstance().getUserInfo();
                    if (userInfo != null) {
                        JSBridge.putParams(user, "userId", userInfo.getUserId());
                        JSBridge.putParams(user, "uuid", userInfo.getUuid());
                        JSBridge.putParams(user, "nickname", userInfo.getNickname());
                        JSBridge.putParams(user, "phone", userInfo.getPhone());
                        JSBridge.putParams(user, "avatar", userInfo.getAvatarLarge());
                        JSBridge.putParams(user, "avatarThumb", userInfo.getAvatarThumb());

                        JSONObject token = new JSONObject();
                        JSBridge.putParams(token, "accessToken", userInfo.getAccessToken());

                        JSBridge.putParams(retParams, "user", user);
                        JSBridge.putParams(retParams, "token", token);
                    }
                } else {
                    JSBridge.putParams(retParams, "code", 0);
                }

                // only the result code is logged, the response carries the access token
                LogUtils2.debug(TAG, "---->>JSBAPI_login【response】:" + retParams.optInt("code"));
                JSBridge.callback(webView, inPramas, retParams);
                // this is the listener, captured so the posted Runnable can remove it. Removal is
                // posted rather than done inline, so it runs after this callback has returned.
                final LoginListener self = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoginApiImpl.getInstance().removeListener(self);
                    }
                });

            }

            // Bind status changes produce no answer to the page.
            @Override
            public void onAccountBindStatus(int status, boolean isSuccess, String data) {

            }
        };

        // The listener is added before login starts, so a state change reported during the login
        // call itself still reaches it.
        LoginApiImpl.getInstance().addListener(loginListener);
        LoginApiImpl.getInstance().login(webViewContext, null);
    }

    /**
     * 退出登录
     */
    public void JSBAPI_logout(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_logout【request】:" + inPramas.toString());
        // Follows the login flow: the state-change result gives code 1 or 0, then the listener
        // removes itself on the main looper.
        final LoginListener loginListener = new LoginListener() {
            @Override
            public void onLoginStateChange(final boolean isSuccess, String data) {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", isSuccess ? 1 : 0);
                LogUtils2.debug(TAG, "---->>JSBAPI_logout【response】:" + retParams.toString());
                JSBridge.callback(webView, inPramas, retParams);
                final LoginListener self = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoginApiImpl.getInstance().removeListener(self);
                    }
                });
            }

            @Override
            public void onAccountBindStatus(int status, boolean isSuccess, String data) {

            }


        };

        LoginApiImpl.getInstance().addListener(loginListener);
        LoginApiImpl.getInstance().logout();
    }

    /**
     * token 是否过期
     *
     * @return code=1 表示已过期
     */
    public JSONObject JSBAPI_isTokenExpire(JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_isTokenExpire【request】:" + inPramas.toString());
        boolean expired = LoginApiImpl.getInstance().isTokenExpired();
        JSONObject retParams = JSBridge.putParams(null, "code", expired ? 1 : 0);
        LogUtils2.debug(TAG, "---->>JSBAPI_isTokenExpire【response】:" + retParams.toString());
        return retParams;
    }
}
