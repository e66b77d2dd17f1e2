/*
 * Reads version data from the package manager: this app's version name and code, and the version
 * code of any package named by the caller. Each method returns a default instead of throwing when
 * the lookup fails or the named package is not installed: "" for the name and 0 for a code.
 */
package com.business.modulation.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

public class VersionInfo {

    public static String getVersionName(Context context) {
        // Starting from "" means that an exception before the assignment also yields "", and the
        // empty check turns a null versionName into "", so the result is never null.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception exception) {
            Log.e("VersionInfo", "Exception", exception);
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception exception) {
            Log.e("VersionInfo", "Exception", exception);
        }
        return versionCode;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        // getPackageInfo2 swallows every Exception, including the one the package manager raises
        // for a package that is not installed, and returns null, which maps to 0 here.
        PackageInfo packageInfo = getPackageInfo2(context, packageName);
        int versionCode = 0;
        if (packageInfo != null){
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    private static PackageInfo getPackageInfo2(Context context, String packageName){
        PackageInfo packageInfo = null;
        try{
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName,0);
        } catch (Exception e){

        }
        return packageInfo;
    }


}
