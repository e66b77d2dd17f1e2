/*
 * WeChat login provider using the WeChat open SDK. login sends an auth request carrying the scope
 * and state. The answer arrives as a local broadcast with action ACTION_WEIXIN_AUTH_RESPONSE
 * rather than through onActivityResult. The receiver registered in init stores the returned code
 * and state, then turns the result into a listener callback. onDestory unregisters that receiver,
 * so init must have run first.
 */
package com.melsarix.passport.thirdparty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melsarix.passport.utils.QSCLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.utils.AppContext;

import org.json.JSONObject;

/**
 * Weixin Thirdparty
 */
public class Weixin implements Thirdparty {

    public static final String KEY_CODE = "code";
    public static final String KEY_STATE = "state";

    /**
     * Built from the class name with no separator, e.g.
     * "com.melsarix.passport.thirdparty.WeixinAuth.RESP". A sender must use this exact string.
     */
    public static final String ACTION_WEIXIN_AUTH_RESPONSE = Weixin.class.getName() + "Auth.RESP";
    /**
     * Built the same way with "Share.RESP", but this class registers only for the auth action.
     */
    public static final String ACTION_WEIXIN_SHARE_RESPONSE = Weixin.class.getName() + "Share.RESP";

    private LocalBroadcastManager broadcast;
    private IWXAPI api;
    private ThirdpartyListener listener;
    private String scope;
    /**
     * Holds the state sent with the request until a successful broadcast overwrites it with the
     * returned state.
     */
    private String state;
    /**
     * Stays null until a successful auth broadcast arrives.
     */
    private String code;
    private String authType;

    /**
     * A missing result extra counts as RESULT_ERROR. Only RESULT_SUCCESS reaches onComplete;
     * an error is reported through onError, cancel and unknown values as a cancel.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            int result = intent.getIntExtra(KEY_RESULT, RESULT_ERROR);
            QSCLog.d("result:="+result);
            if (result == RESULT_SUCCESS) {
                // Stored before onComplete so that getCode and getState already return the new
                // values during the callback.
                code = intent.getStringExtra(KEY_CODE);
                state = intent.getStringExtra(KEY_STATE);
                listener.onComplete(Weixin.this);
            } else if (result == RESULT_USER_CANCEL) {
                listener.onCancel(Weixin.this);
            } else if (result == RESULT_ERROR) {
                listener.onError(Weixin.this, "微信授权失败");
            } else {
                listener.onCancel(Weixin.this); // 其他错误处理成用户取消
            }
        }
    };

    @Override
    public void init(Activity activity, String appId, String scope, String state,String authType)
    {
        this.api = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WEIXIN_APP_ID");
        QSCLog.d("appId:"+appId+",scope:="+scope+",state:="+state+",authType:="+authType);

        this.scope = scope;
        this.state = state;
        this.authType = authType;
        // A LocalBroadcastManager delivers only broadcasts sent within this process, so the
        // response must be sent locally with the exact action string.
        this.broadcast = LocalBroadcastManager.getInstance(activity);
        this.broadcast.registerReceiver(receiver, new IntentFilter(ACTION_WEIXIN_AUTH_RESPONSE));
    }

    @Override
    public void setThirdpartyListener(ThirdpartyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestory() {
        // Needs the broadcast manager that init sets.
        this.broadcast.unregisterReceiver(receiver);
        this.api = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void login(Activity activity) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        QSCLog.d("scope:="+scope+",state:="+state);
        // Only sends the request, and success or failure arrives later through the receiver.
        api.sendReq(req);
    }

    @Override
    public boolean isInstalled(@Nullable Context context) {
        return api.isWXAppInstalled();
    }

    @Override
    public String getAuthType() {
        return authType;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

}
