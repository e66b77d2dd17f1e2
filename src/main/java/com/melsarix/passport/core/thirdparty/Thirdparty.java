/*
 * Sets the contract each login platform adapter implements: init, set a listener, login, forward
 * activity results, then read the collected credentials through the accessors.
 */
package com.melsarix.passport.core.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public interface Thirdparty {
    
    /**
     * These are the values of the KEY_RESULT extra in the Weixin auth and share broadcasts. A
     * missing extra reads as RESULT_ERROR in Weixin's receiver.
     */
    int RESULT_SUCCESS = 0;
    int RESULT_ERROR = -1;
    int RESULT_USER_CANCEL = -2;
    String KEY_RESULT = "result";

    void init(Activity activity, String appid, String permission, String state, String redirect);
    
    void onDestory();
    
    void login(Activity activity);
    
    void onActivityResult(int requestCode, int resultCode, Intent data);
    
    void setThirdpartyListener(ThirdpartyListener listener);
    
    boolean isInstalled(@NonNull Context context);
    
    void onInstallError();
    
    String getAuthKey();
    
    String getState();
    
    JSONObject getExtra();

    String getCode();
}
