/*
 * Wraps the Tencent SDK for QQ login. init() must run before login(), because login does nothing
 * without the Tencent instance that init creates. The screen must pass its onActivityResult on,
 * which feeds the SDK's result back into this object as an IUiListener. onComplete keeps the
 * response as the extra and tells the listener. onDestory releases the SDK's resources and drops
 * the instance.
 */
package com.melsarix.passport.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ login for the older screens: the Tencent SDK's answer is handed on to the listener.
 */
public class QQ implements Thirdparty, IUiListener {

    private Tencent tencent;
    private String scope, state, authType;
    private JSONObject data;
    private ThirdpartyListener listener;

    @Override
    public String getCode() {
        // QQ login yields no code here; its result is the JSON response that getExtra() returns.
        return null;
    }

    @Override
    public boolean isInstalled(@Nullable Context context) {
        // QQ counts as installed when the package manager knows the QQ package.
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void init(Activity activity, String appId, String scope, String state, String authType) {
        // Uses the application context so the SDK instance doesn't hold on to the activity.
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        this.scope = scope;
        this.state = state;
        this.authType = authType;
    }

    @Override
    public void setThirdpartyListener(ThirdpartyListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(Activity activity) {
        if (tencent != null) {
            // Without init() the call is skipped and no listener method runs.
            tencent.login(activity, scope, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the SDK's activity result to onComplete, onError or onCancel below.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onDestory() {
        if (tencent != null) {
            tencent.releaseResource();
        }
        tencent = null;
    }

    @Override
    public String getAuthType() {
        return authType;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public JSONObject getExtra() {
        return data;
    }

    @Override
    public void onComplete(Object response) {
        // A response that isn't a JSONObject leaves the extra null.
        data = response instanceof JSONObject ? (JSONObject) response : null;
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    @Override
    public void onError(UiError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }
}
