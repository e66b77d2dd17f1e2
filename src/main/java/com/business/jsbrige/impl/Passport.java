/*
 * Connects the page to the passport SDK for token checks, login, logout, phone and third-party
 * binding, and token reads. The asynchronous calls follow one pattern: register a listener on the
 * matching dispatcher singleton, start the SDK action, then answer the page through
 * JSBridge.callback when an outcome arrives. After answering, the listener removes itself with a
 * task posted to the main looper. getToken answers synchronously from the token manager, and
 * changePhone only shows a toast.
 */
package com.business.jsbrige.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.listener.BindPhoneDispatcher;
import com.melsarix.mutually.listener.BindThirdpartyDispatcher;
import com.melsarix.mutually.listener.LoginEventDispatcher;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.jsapi.JSApiInterface;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.support.listeners.BindPhoneListener;
import com.melsarix.passport.support.listeners.BindThirdpartyListener;
import com.melsarix.passport.support.listeners.LoginEventListener;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;
import com.tools.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Each JSBAPI_ method reads its inputs from the page's request object, and every callback answer
 * passes that request to JSBridge.callback together with retParams.
 */
@SuppressWarnings("Unused")
public class Passport extends JSApiHandler {
    public static final String TAG = "Passport";
    public Passport(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * 检测当前accesstoken是否有效<br>
     * * code=1,表示有效;<br>
     * * 否则返回失败码;<br>
     */
    public void JSBAPI_checkLogin(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_checkLogin【request】:" + inPramas.toString());
        // The SDK listener is passed straight to checkValidToken, so no dispatcher registration or
        // removal is needed; on failure the SDK's own fail code is passed through as code.
        PassportSdk.getJSApiInterface().checkValidToken(new JSApiInterface.TokenCheckListener() {

            @Override
            public void onSuccess() {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 1);
                // Success answers only code 1, with no token data.
                JSBridge.callback(webView, inPramas, retParams);
            }

            @Override
            public void onFail(int failCode, String msg) {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", failCode);
                JSBridge.callback(webView, inPramas, retParams);
            }
        });
    }

    /**
     * 登录接口<br>
     * * code=1,表示成功;<br>
     * * code=0,表示失败;<br>
     * * code=2,表示取消;<br>
     *
     * @param inPramas 含 redirectUrl
     */
    public void JSBAPI_login(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_login【request】:" + inPramas.toString());
        // The listener is added before the SDK login starts, so an outcome reported during that
        // call is not missed. It answers on the first onLogin or onCancel it hears, including
        // events from logins started elsewhere.
        LoginEventDispatcher.getInstance().addListener(new LoginEventListener() {

            @Override
            public void onLogin(String data) {
                // The token is read from the token manager when onLogin fires, not taken from the
                // event data.
                QSCToken token = PassportSdk.getTokenManager().get();
                // A login event with no stored token is reported as failure, code 0, rather than
                // as a success without a token.
                if (token != null) {

                    JSONObject retParams = new JSONObject();
                    JSBridge.putParams(retParams, "code", 1);
                    // Only the access token value is returned here, unlike getToken, which also
                    // returns the type and time fields.
                    JSBridge.putParams(retParams, "access_token", token.access_token);

                    JSBridge.callback(webView, inPramas, retParams);
                    removeListener();

                } else {
                    JSONObject retParams = new JSONObject();
                    JSBridge.putParams(retParams, "code", 0);
                    JSBridge.callback(webView, inPramas, retParams);
                    removeListener();
                }
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onCancel() {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 2);
                JSBridge.callback(webView, inPramas, retParams);
                removeListener();
            }

            // Captures the listener itself and posts its removal to the main looper, so removal
            // happens after the current callback returns.
            private void removeListener() {
                final LoginEventListener self = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoginEventDispatcher.getInstance().removeListener(self);
                    }
                });
            }
        });

        String redirectUrl = JSBridge.getParams(inPramas, "redirectUrl");
        PassportSdk.getJSApiInterface().login(redirectUrl);

    }

    /**
     * 退出登陆
     */
    public void JSBAPI_logout(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_logout【request】:" + inPramas.toString());
        // Only onLogout answers, and always with code 1; login and cancel events do not end this
        // wait.
        LoginEventDispatcher.getInstance().addListener(new LoginEventListener() {
            @Override
            public void onLogin(String data) {

            }

            @Override
            public void onLogout() {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 1);
                JSBridge.callback(webView, inPramas, retParams);
                removeListener();

            }

            @Override
            public void onCancel() {

            }


            private void removeListener() {
                final LoginEventListener self = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoginEventDispatcher.getInstance().removeListener(self);
                    }
                });
            }
        });

        // Logout is started through LoginApiImpl, not the passport SDK, yet the answer comes from
        // the passport dispatcher's onLogout.
        LoginApiImpl.getInstance().logout();
    }

    /**
     * 绑定手机
     */
    public void JSBAPI_bindPhone(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_bindPhone【request】:" + inPramas.toString());
        // One-shot listener: success and failure each pass the SDK message through as msg, with
        // code 1 or 0, then remove the listener.
        BindPhoneDispatcher.getInstance().addListener(new BindPhoneListener() {
            @Override
            public void onBindSucess(String msg) {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 1);
                JSBridge.putParams(retParams, "msg", msg);
                JSBridge.callback(webView, inPramas, retParams);
                removeListener();
            }

            @Override
            public void onBindFail(String msg) {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 0);
                JSBridge.putParams(retParams, "msg", msg);
                JSBridge.callback(webView, inPramas, retParams);
                removeListener();
            }

            private void removeListener() {
                final BindPhoneListener self = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BindPhoneDispatcher.getInstance().removeListener(self);
                    }
                });
            }
        });
        // bindPhone takes nothing from the request; the result arrives only through the listener
        // above.
        PassportSdk.getJSApiInterface().bindPhone();
    }


    /**
     * 绑定第三方平台
     *
     * @param inPramas 含 platform（qq、wx、wb）
     */
    public void JSBAPI_bindThirdPlatform(final JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_bindThirdPlatform【request】:" + inPramas.toString());
        final BindThirdpartyListener listener = new BindThirdpartyListener() {
            @Override
            public void onBindSucess(String msg) {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 1);
                JSBridge.putParams(retParams, "msg", msg);
                JSBridge.callback(webView, inPramas, retParams);
                removeListener();
            }

            @Override
            public void onBindFail(String msg) {
                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 0);
                JSBridge.putParams(retParams, "msg", msg);
                JSBridge.callback(webView, inPramas, retParams);
                removeListener();
            }

            private void removeListener() {
                final BindThirdpartyListener self = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BindThirdpartyDispatcher.getInstance().removeListener(self);
                    }
                });
            }
        };
        // The listener is registered before the platform is checked, so the unsupported branch has
        // to take it off again.
        BindThirdpartyDispatcher.getInstance().addListener(listener);
        String platform = JSBridge.getParams(inPramas, "platform");
        // A platform is used only when its name matches and its auth key is set; e.g. platform
        // "wx" with an empty wx key falls to the unsupported branch.
        if ("qq".equals(platform) && !TextUtils.isEmpty(PassportSdk.getPassportParams().getQQAuthKey())) {
            PassportSdk.getJSApiInterface().bindSocial(PassportSdk.getPassportParams().getQQAuthKey());
        } else if ("wx".equals(platform) && !TextUtils.isEmpty(PassportSdk.getPassportParams().getWxAuthKey())) {
            PassportSdk.getJSApiInterface().bindSocial(PassportSdk.getPassportParams().getWxAuthKey());
        } else if ("wb".equals(platform) && !TextUtils.isEmpty(PassportSdk.getPassportParams().getWeiboAuthKey())) {
            PassportSdk.getJSApiInterface().bindSocial(PassportSdk.getPassportParams().getWeiboAuthKey());
        } else {
            ToastUtils.showWithDuration(AppContext.getContext(), "暂不支持绑定该平台哦", Toast.LENGTH_LONG);
            // Removed at once rather than posted, as no dispatcher callback for it is running
            // here; the page then gets code 0 with the same text as the toast.
            BindThirdpartyDispatcher.getInstance().removeListener(listener);
            JSONObject retParams = new JSONObject();
            JSBridge.putParams(retParams, "code", 0);
            JSBridge.putParams(retParams, "msg", "暂不支持绑定该平台哦");
            JSBridge.callback(webView, inPramas, retParams);
        }

    }

    /**
     * 获取access_token
     */
    public JSONObject JSBAPI_getToken(JSONObject inPramas) {
        JSONObject retParams = new JSONObject();
        // There are three outcomes: not logged in gives code 2, logged in without a stored token
        // gives code 0, and a stored token gives code 1 plus its type, value and time fields.
        if (PassportSdk.isLogin()) {
            QSCToken token = PassportSdk.getTokenManager().get();
            if (token != null) {
                JSBridge.putParams(retParams, "code", 1);
                JSBridge.putParams(retParams, "token_type", token.token_type);
                JSBridge.putParams(retParams, "access_token", token.access_token);
                JSBridge.putParams(retParams, "expire", token.expire);
                JSBridge.putParams(retParams, "expires_in", token.expires_in);
                JSBridge.putParams(retParams, "srv_create_time", token.srv_create_time);
                JSBridge.putParams(retParams, "cli_create_time", token.srv_create_time);
            } else {
                JSBridge.putParams(retParams, "code", 0);
            }
        } else {
            JSBridge.putParams(retParams, "code", 2);
        }

        // only the result code is logged, the response carries the access token
        LogUtils2.debug(TAG, "---->>JSBAPI_getToken【response】:" + retParams.optInt("code"));
        return retParams;
    }

    /**
     * Answers nothing to the page; when logged in it only shows a not-supported toast, and when
     * logged out it does nothing.
     */
    public void JSBAPI_changePhone(JSONObject inPramas) {
        if (PassportSdk.isLogin()) {
            ToastUtils.showWithDuration(AppContext.getContext(), "暂不支持修改手机号哦", Toast.LENGTH_LONG);
        }
    }
}
