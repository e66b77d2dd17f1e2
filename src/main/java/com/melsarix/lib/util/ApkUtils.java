package com.melsarix.lib.util;

import android.content.Context;
import android.content.Intent;

import com.tools.utils.FileProviderUtils;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, through the app's FileProvider.
 */
public class ApkUtils {

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtils.getUriForFile(context, apk, intent), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
