package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tencent QQ SDK's Tencent entry point (the QQ SDK is not served by Maven
 * Central). A plain sign-in stand-in: there is no QQ app to hand the login to, so a login ends as
 * a cancelled authorisation and no session ever becomes valid.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    /**
     * Starts a login; the answer is the one a user backing out of the QQ screen gives.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return 0;
    }

    /**
     * No session is ever held here, so there is nothing to clear.
     */
    public void logout(Context context) {
    }

    public void releaseResource() {
    }

    /**
     * No QQ screen ever returns a result here, so nothing is handed on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
