/*
 * Package-manager helpers that look up an installed package's APK path, signature hash, version
 * code and presence, and start the system installer for an APK file. Each lookup asks the
 * PackageManager of AppContext's context afresh on every call. Lookup failures come back as null,
 * -1 or false rather than being thrown. installApk works with the caller's context instead, and
 * resolveActivities maps package names to activity class names for a given intent.
 */
package com.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ApkUtils {
    private static final String TAG = "ApkUtils";

    /**
     * Path of this app's own APK, found through its package name.
     */
    public static String getSelfApkPath() {
        return getApkPath(AppContext.getContext().getPackageName());
    }

    public static String getApkPath(String packageName) {
        LogUtils2.check(!TextUtils.isEmpty(packageName));
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // sourceDir is the installed APK path; if the package is not found or any link in the
        // chain is missing, the result is null.
        if (packageInfo == null || packageInfo.applicationInfo == null
                || packageInfo.applicationInfo.sourceDir == null) {
            return null;
        }
        return packageInfo.applicationInfo.sourceDir;
    }

    /**
     * Returns null for an empty name, a missing package, no signatures, or any thrown Exception or
     * Error.
     */
    public static String getSignatureHash(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils2.check(false);
            return null;
        }
        try {
            PackageInfo pkgInfo = AppContext.getContext().getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (pkgInfo == null || pkgInfo.signatures == null || pkgInfo.signatures.length <= 0) {
                return null;
            }
            // Only the first signature is used, and Arrays.toString turns its bytes into text such
            // as "[1, 2, 3]", so the hash is taken of that text rather than the raw bytes.
            return HashUtils.hash(Arrays.toString(pkgInfo.signatures[0].toByteArray()));
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 whenever the lookup throws, for example for an unknown package; flags are passed
     * straight to getPackageInfo.
     */
    public static int getVersionCode(String packageName, int flags) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = AppContext.getContext().getPackageManager()
                    .getPackageInfo(packageName, flags);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // True whenever getPackageInfo returned an object, false when the package was not found.
        return packageInfo == null ? false : true;
    }

    public static boolean installApk(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath))
            return false;
        try {
            File apkFile = new File(apkPath);
            // Files under the app's cache path or the external path get mode 755, making them
            // readable by other apps before they are handed to the installer.
            if (apkFile.getAbsolutePath().startsWith(FileUtils.getCachePath(context))) {
                FileUtils.chmod(apkFile, "755");
            }
            if (apkFile.getAbsolutePath().startsWith(FileUtils.getExternalPath())) {
                FileUtils.chmod(apkFile, "755");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android O on, the dedicated install action is used; older versions use a plain
            // view of the APK MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            }
            // The new-task flag lets a context that is not an activity start the installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProviderUtils.getUriForFile(context, apkFile, intent);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            // True only means the installer activity was started, not that installation finished.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Maps each matching activity's package name to its class name. A package with several matches
     * keeps only the last one seen. Entries with missing names are skipped, and any exception ends
     * the scan, returning whatever was collected so far.
     */
    private static HashMap<String, String> resolveActivities(Context context, Intent intent) {
        HashMap<String, String> activities = new HashMap<String, String>();
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return activities;
        try {
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            if (resolveInfos == null)
                return activities;

            Iterator iter = resolveInfos.iterator();
            while (iter.hasNext()) {
                ResolveInfo info = (ResolveInfo) iter.next();
                if (info == null || info.activityInfo == null
                        || TextUtils.isEmpty(info.activityInfo.packageName)
                        || TextUtils.isEmpty(info.activityInfo.name))
                    continue;

                activities.put(info.activityInfo.packageName, info.activityInfo.name);
            }
        } catch (Exception e) {
        }

        return activities;
    }
}
