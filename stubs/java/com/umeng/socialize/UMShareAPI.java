/*
 * Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK (umeng-share), which Maven
 * Central doesn't serve. A plain share service: it tells whether a platform's app is installed and
 * takes the activity results the platforms would answer through. Only the members this project
 * calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No platform answers here, so there is no pending share to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
