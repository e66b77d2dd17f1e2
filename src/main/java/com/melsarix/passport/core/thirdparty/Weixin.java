/*
 * Adapts the WeChat open SDK to the Thirdparty contract through a local broadcast rather than
 * activity results. init creates the API and registers a receiver for the auth response action,
 * and login sends an auth request with the stored scope and state. WeixinCallbackManager later
 * broadcasts the outcome, and the receiver stores code and state and tells the listener. onDestory
 * unregisters the receiver, so each init must be paired with it.
 */
package com.melsarix.passport.core.thirdparty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.melsarix.passport.utils.ContextUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class Weixin implements Thirdparty {

    public static final String KEY_STATE = "state";
    public static final String KEY_CODE = "code";
    /**
     * Built from the class name, e.g. "com.melsarix.passport.core.thirdparty.WeixinAuth.RESP".
     */
    public static final String ACTION_WEIXIN_AUTH_RESPONSE = Weixin.class.getName() + "Auth.RESP";
    public static final String ACTION_WEIXIN_SHARE_RESPONSE = Weixin.class.getName() + "Share.RESP";

    private IWXAPI api;
    /**
     * code stays null until a successful response. state starts as the init argument and is
     * overwritten by the response's state.
     */
    private String scope, authKey, state, code;
    private LocalBroadcastManager broadcast;
    private ThirdpartyListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra defaults to -1, RESULT_ERROR. Only success reaches
            // onComplete; an error is reported through onError and any other result as cancel.
            int result = intent.getIntExtra(KEY_RESULT, RESULT_ERROR);
            if (result == RESULT_SUCCESS) {
                // These values are what getCode and getState return afterwards.
                code = intent.getStringExtra(KEY_CODE);
                state = intent.getStringExtra(KEY_STATE);
                if (listener != null) {
                    listener.onComplete(Weixin.this);
                }
            } else if (result == RESULT_USER_CANCEL) {
                if (listener != null) {
                    listener.onCancel(Weixin.this);
                }
            } else if (result == RESULT_ERROR) {
                if (listener != null) {
                    listener.onError(Weixin.this, "微信授权失败");
                }
            } else {
                if (listener != null) {
                    listener.onCancel(Weixin.this);
                }
            }
        }
    };

    @Override
    public void init(Activity activity, String appid, String permission, String state, String redirect) {
        api = WXAPIFactory.createWXAPI(ContextUtils.getApplicationContext(), appid);
        this.scope = permission;
        this.state = state;
        this.authKey = redirect;
        // The activity's LocalBroadcastManager resolves to the same app-wide instance that the
        // callback manager sends through.
        broadcast = LocalBroadcastManager.getInstance(activity);
        broadcast.registerReceiver(receiver, new IntentFilter(ACTION_WEIXIN_AUTH_RESPONSE));
    }

    @Override
    public void onDestory() {
        broadcast.unregisterReceiver(receiver);
        api = null;
    }

    @Override
    public void login(Activity activity) {
        final SendAuth.Req r = new SendAuth.Req();
        r.scope = scope;
        r.state = state;
        // The outcome does not come back here or through onActivityResult; it arrives later as the
        // ACTION_WEIXIN_AUTH_RESPONSE broadcast.
        api.sendReq(r);
    }

    /**
     * Left empty because the outcome arrives by broadcast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setThirdpartyListener(ThirdpartyListener listener) {
        // A null listener is ignored, so an earlier listener cannot be cleared this way.
        if (listener != null) this.listener = listener;
    }

    @Override
    public boolean isInstalled(@NonNull Context context) {
        // Uses api, so init must have run and onDestory must not have run yet.
        return api.isWXAppInstalled();
    }

    @Override
    public void onInstallError() {
        if (listener != null) {
            listener.onError(this, "微信应用未安装");
        }
    }

    @Override
    public String getAuthKey() {
        return authKey;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getState() {
        // There is no fallback to DEFAULT_STATE here, unlike QQ and Weibo; the result is null if
        // neither init nor the response supplied a state.
        return state;
    }

    @Override
    public JSONObject getExtra() {
        // WeChat login yields only a code and a state, so there is no extra JSON.
        return null;
    }
}
