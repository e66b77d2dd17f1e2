package com.tools.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's standard folders.
 */
public class FileUtils {

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The external cache folder when storage is mounted, else the internal one. */
    public static File getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalCacheDir();
            if (external != null) {
                return external;
            }
        }
        return context.getCacheDir();
    }

    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's private data folder (/data/data/package). */
    public static String getDataPath() {
        return AppContext.getContext().getApplicationInfo().dataDir;
    }
}
