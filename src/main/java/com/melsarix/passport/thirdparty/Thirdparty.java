/*
 * Contract for a third-party login provider. ThirdpartyManager calls init and then
 * setThirdpartyListener, checks isInstalled, then calls login. The provider reports back through
 * the listener, and its getters expose what it received.
 */
package com.melsarix.passport.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * 第三方集成接口
 */
public interface Thirdparty {

    String  KEY_RESULT      = "result";

    /**
     * These are the values carried under KEY_RESULT, and Weixin's receiver maps each one to a
     * listener callback.
     */
    int     RESULT_SUCCESS      = 0;
    int     RESULT_ERROR        = -1;
    int     RESULT_USER_CANCEL  = -2;

    String getCode();
    boolean isInstalled(@Nullable Context context);
    void init(Activity activity, String appId, String scope, String state,String authType);
    void setThirdpartyListener(ThirdpartyListener listener);
    void login(Activity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestory();

    String getAuthType();
    String getState();
    JSONObject getExtra();
}
