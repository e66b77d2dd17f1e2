/*
 * Adapts the Tencent QQ SDK to the Thirdparty contract. init creates the Tencent instance, and
 * login starts authorization with this object as the SDK's listener. The host activity must
 * forward onActivityResult so that the SDK can deliver the outcome here. Completion, error and
 * cancel are relayed to the ThirdpartyListener, and the completion response is kept for getExtra.
 */
package com.melsarix.passport.core.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melsarix.passport.utils.QSCLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONObject;

public class QQ implements Thirdparty, IUiListener {

    private Tencent tencent;
    /**
     * scope is the permission passed to login. authKey holds the redirect argument as given and is
     * only returned by getAuthKey.
     */
    private String scope, authKey, state;
    private JSONObject data;
    private ThirdpartyListener listener;

    @Override
    public void init(Activity activity, String appid, String permission, String state, String redirect) {
        tencent = Tencent.createInstance(appid, activity.getApplicationContext());
        this.scope = permission;
        this.state = state;
        this.authKey = redirect;
    }

    @Override
    public void onDestory() {
        // tencent is nulled afterwards, so a second call does nothing and a later login does
        // nothing either.
        if (tencent != null) {
            tencent.releaseResource();
        }
        tencent = null;
    }

    @Override
    public void login(Activity activity) {
        // A still-valid session is cleared first so that a login starts and its callback fires.
        if (tencent != null) {
            if (tencent.isSessionValid()) {
                tencent.logout(activity);
            }
            tencent.login(activity, scope, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the SDK with this object as the listener, which is how the callbacks
        // below are reached.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        QSCLog.i("QQ login complete");
        // The response is cast to JSONObject, so any other type would throw ClassCastException
        // before the listener is told.
        data = (JSONObject) response;
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            listener.onError(this, uiError);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    @Override
    public void setThirdpartyListener(ThirdpartyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInstalled(@NonNull Context context) {
        boolean installed = false;
        PackageManager manager = context.getPackageManager();
        // Scans every installed package for the QQ package name; flags 0 asks only for basic
        // package info.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); ++i) {
                PackageInfo info = pkgList.get(i);
                if (info.packageName.equals("com.tencent.mobileqq")) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    @Override
    public void onInstallError() {
        if (listener != null) {
            listener.onError(this, "QQ应用未安装");
        }
    }

    @Override
    public String getAuthKey() {
        return authKey;
    }

    @Override
    public String getState() {
        // An empty or null state falls back to DEFAULT_STATE.
        return TextUtils.isEmpty(state) ? Constants.DEFAULT_STATE : state;
    }

    @Override
    public JSONObject getExtra() {
        return data;
    }

    @Override
    public String getCode() {
        return Constants.DEFAULT_CODE;
    }
}
