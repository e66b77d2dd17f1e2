/*
 * Keeps a static current helper because WeChat answers through a separately started entry
 * activity, which uses it to get the app id and route the answer back. attach() must come before
 * login(): it creates and registers the API and makes this helper current, and login() makes it
 * current again. login() stores a timestamp state in the request, and a successful answer carrying
 * a different state is reported as denied. report() passes one result to each listener that is
 * set. detach() clears the current helper only when it is this one.
 */
package com.melsarix.mutually.wxapi;

import android.app.Activity;

import com.melsarix.lib.auth.AuthManager;
import com.melsarix.lib.thirdpart.ActionHelper;
import com.melsarix.lib.thirdpart.ThirdPartInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login of the mutual-aid login screens: sends WeChat's authorisation request, and reports
 * the answer that WXEntryActivity hands back (the code to log in with) to the screen's listener
 * as ActionHelper state 100 (or, for the AuthListener form, AuthManager type 100). The code is
 * exchanged by the login server, which holds the app secret.
 */
public class WeixinLoginHelper {

    /**
     * Type stored in ThirdPartyInfo for a WeChat login result.
     */
    public static final String TYPE_WEIXIN = "weixin";

    /** The helper of the screen on top; WeChat's answers go to it. */
    private static WeixinLoginHelper current;

    private final String appId;
    private IWXAPI api;
    /**
     * Timestamp text of the last request sent; while it is null, an answer's state isn't compared.
     */
    private String state;
    private ActionHelper.OnResultListener resultListener;
    private AuthManager.AuthListener authListener;

    public WeixinLoginHelper(String appId, String appSecret) {
        this.appId = appId;
    }

    /**
     * Read by the entry activity to build its API instance; null when no helper is attached.
     */
    static String currentAppId() {
        // Reads the static field once into a local, so the check and the use see the same helper.
        WeixinLoginHelper helper = current;
        return helper == null ? null : helper.appId;
    }

    public void attach(Activity activity) {
        // The application context keeps the API from holding on to the activity; true asks the SDK
        // to check the app signature.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        current = this;
    }

    public void detach() {
        // Another screen's helper may have become current since this one attached; it is left in
        // place.
        if (current == this) {
            current = null;
        }
        resultListener = null;
        authListener = null;
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    public void release() {
        detach();
    }

    public void setOnResultListener(ActionHelper.OnResultListener listener) {
        this.resultListener = listener;
    }

    public void setAuthListener(AuthManager.AuthListener listener) {
        this.authListener = listener;
    }

    /** Asks WeChat for the user's authorisation; without WeChat installed it reports an error. */
    public void login() {
        // Also covers a login before attach() or after detach(), when api is null.
        if (api == null || !api.isWXAppInstalled()) {
            report(ActionHelper.ACTION_ERROR, null, new IllegalStateException("WeChat is not installed"));
            return;
        }
        // Taken again in case another helper attached after this one.
        current = this;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Milliseconds as text; a successful answer must carry the same value back.
        req.state = state = String.valueOf(System.currentTimeMillis());
        // sendReq returns false when the request couldn't be handed to WeChat.
        if (!api.sendReq(req)) {
            report(ActionHelper.ACTION_ERROR, null, new IllegalStateException("WeChat request not sent"));
        }
    }

    public void authorize() {
        login();
    }

    /** WeChat's answer, from WXEntryActivity; answers other than a login are not ours. */
    static void onResp(BaseResp resp) {
        WeixinLoginHelper helper = current;
        if (helper != null && resp instanceof SendAuth.Resp) {
            helper.onAuthResp((SendAuth.Resp) resp);
        }
    }

    private void onAuthResp(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A state that doesn't match this request is reported as denied, and its code is
                // dropped.
                if (state != null && !state.equals(resp.state)) {
                    report(ActionHelper.ACTION_DENIED, null, null);
                    return;
                }
                ThirdPartInfo info = new ThirdPartInfo();
                info.type = TYPE_WEIXIN;
                info.code = resp.code;
                report(ActionHelper.ACTION_SUCCESS, info, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                report(ActionHelper.ACTION_CANCEL, null, null);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                report(ActionHelper.ACTION_DENIED, null, null);
                break;
            default:
                // For any other error code, WeChat's error text goes into the exception.
                report(ActionHelper.ACTION_ERROR, null, new IllegalStateException(resp.errStr));
                break;
        }
    }

    /**
     * Chooses the listener overload by what is present: info first, then error, otherwise the bare
     * form. Both listeners receive the same call, always with ActionHelper.STATE_LOGIN.
     */
    private void report(int action, ThirdPartInfo info, Throwable error) {
        if (resultListener != null) {
            if (info != null) {
                resultListener.onResult(ActionHelper.STATE_LOGIN, action, info);
            } else if (error != null) {
                resultListener.onResult(ActionHelper.STATE_LOGIN, action, error);
            } else {
                resultListener.onResult(ActionHelper.STATE_LOGIN, action);
            }
        }
        if (authListener != null) {
            if (info != null) {
                authListener.onAuthResult(ActionHelper.STATE_LOGIN, action, info);
            } else if (error != null) {
                authListener.onAuthResult(ActionHelper.STATE_LOGIN, action, error);
            } else {
                authListener.onAuthResult(ActionHelper.STATE_LOGIN, action);
            }
        }
    }
}
