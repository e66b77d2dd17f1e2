package com.xiao.nicevideoplayer;

import android.util.Log;

/**
 * Stands in for NiceVideoPlayer's LogUtil (com.xiao.nicevideoplayer, not served by Maven Central):
 * the player's log helper, of which the app calls only the two logging methods.
 */
public class LogUtil {
    private static final String TAG = "NiceVideoPlayer";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
