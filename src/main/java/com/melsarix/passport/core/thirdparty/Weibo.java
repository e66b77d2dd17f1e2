/*
 * Adapts the Weibo SDK's SSO flow to the Thirdparty contract. init builds the auth info and SSO
 * handler, and login starts authorization with this object as the listener. The host's
 * onActivityResult must reach authorizeCallBack to finish the flow. On completion the returned
 * bundle is parsed into a token, whose fields are stored as JSON for getExtra before the listener
 * is told.
 */
package com.melsarix.passport.core.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo implements Thirdparty, WeiboAuthListener {

    private AuthInfo auth;
    private SsoHandler sso;
    private String authKey, state;
    private ThirdpartyListener listener;
    private JSONObject data;

    @Override
    public void init(Activity activity, String appid, String permission, String state, String redirect) {
        // The SDK gets a fixed redirect URL and the permission as scope. The redirect argument is
        // not passed here and is kept as authKey.
        auth = new AuthInfo(activity, appid, "http://m.example/page/aid?from=app", permission);
        sso = new SsoHandler(activity, auth);
        this.state = state;
        this.authKey = redirect;
    }

    @Override
    public void onDestory() {
        // login and isInstalled use sso without a null check, so both must be called between init
        // and onDestory.
        sso = null;
        auth = null;
    }

    @Override
    public void login(Activity activity) {
        sso.authorize(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored once onDestory has run.
        if (sso != null) {
            sso.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void setThirdpartyListener(ThirdpartyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInstalled(@NonNull Context context) {
        return sso.isWeiboAppInstalled();
    }

    @Override
    public void onInstallError() {
        if (listener != null) {
            listener.onError(this, "微博应用未安装");
        }
    }

    @Override
    public String getAuthKey() {
        return authKey;
    }

    @Override
    public String getState() {
        return TextUtils.isEmpty(state) ? Constants.DEFAULT_STATE : state;
    }

    @Override
    public JSONObject getExtra() {
        return data;
    }

    @Override
    public void onComplete(Bundle bundle) {
        try {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
            JSONObject json = new JSONObject();
            json.put("user_id", token.getUid());
            json.put("access_token", token.getToken());
            json.put("refresh_token", token.getRefreshToken());
            // The expiry is stored as the string form of getExpiresTime's long value.
            json.put("expiration_date", String.valueOf(token.getExpiresTime()));
            data = json;
            if (listener != null) {
                listener.onComplete(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(this, e);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onError(this, e);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    @Override
    public String getCode() {
        // Returns the fixed fallback from Constants, since no authorization code is read from the
        // token.
        return Constants.DEFAULT_STATE;
    }
}
