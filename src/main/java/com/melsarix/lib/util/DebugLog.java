/*
 * Logs under one tag, checking the flag on each call. debug and log are aliases of d, and error is
 * an alias of e.
 */
package com.melsarix.lib.util;

import android.util.Log;

import com.melsarix.mutually.MutuallyConfig;

/**
 * The module's log, written only when MutuallyConfig.ENABLE_LOG is on.
 */
public class DebugLog {

    private static final String TAG = "mutually";

    private static boolean enabled() {
        return MutuallyConfig.ENABLE_LOG;
    }

    public static void d(String message) {
        if (enabled()) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        d(message);
    }

    public static void log(String message) {
        d(message);
    }

    public static void info(String message) {
        if (enabled()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (enabled()) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void error(String message) {
        e(message);
    }

    public static void logException(Throwable throwable) {
        if (enabled()) {
            // Passing the throwable as well puts its stack trace in the log.
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
