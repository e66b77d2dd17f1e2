/*
 * Weibo login provider built on the Weibo SDK's single-sign-on handler. init creates the auth info
 * and the handler, and login starts authorisation with this object as the callback. The activity
 * result must be forwarded to onActivityResult for the SDK to finish. On completion the parsed
 * access token is packed into a JSON object returned by getExtra and the listener is told. SDK
 * errors and cancels go straight to the listener.
 */
package com.melsarix.passport.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo thirdparty
 */
public class Weibo implements Thirdparty, WeiboAuthListener {

    private AuthInfo auth;
    private SsoHandler sso;
    private ThirdpartyListener listener;
    private String state;
    private JSONObject data;
    private String authType;

    @Override
    public void init(Activity activity, String appId, String scope, String state,String authType) {
        this.auth = new AuthInfo(activity, appId, "http://m.passport.example/page/aid?from=app", scope);
        this.sso = new SsoHandler(activity, auth);
        this.state = state;
        this.authType = authType;
    }

    @Override
    public void onDestory() {
        this.sso = null;
        this.auth = null;
    }

    @Override
    public void login(Activity activity) {
        // Requires init first, because sso is null before init and after onDestory.
        sso.authorize(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The null check drops results that arrive after onDestory.
        if(sso != null) {
            sso.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void setThirdpartyListener(ThirdpartyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInstalled(@Nullable Context context) {
        return sso.isWeiboAppInstalled();
    }

    @Override
    public String getAuthType() {
        return authType;
    }

    @Override
    public String getState() {
        // Falls back to "android_app" when the server-supplied state is null or empty.
        return !TextUtils.isEmpty(state) ? state : "android_app";
    }

    @Override
    public JSONObject getExtra() {
        return data;
    }

    @Override
    public void onComplete(Bundle bundle) {
        try {
            final Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
            JSONObject json = new JSONObject();
            json.put("user_id", token.getUid());
            json.put("access_token", token.getToken());
            json.put("refresh_token", token.getRefreshToken());
            // The SDK's numeric expiry time is stored as a string.
            json.put("expiration_date", String.valueOf(token.getExpiresTime()));
            this.data = json;
            listener.onComplete(this);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(this, e);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        listener.onError(this, e);
    }

    @Override
    public void onCancel() {
        listener.onCancel(this);
    }

    @Override
    public String getCode() {
        return "android_app";
    }

}
