package com.tools.utils;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Logging over android.util.Log. The debug switch (set by com.tools.Initializer) turns on debug
 * behaviour; logging is on in debug or when the build enables logs (DeviceInfo.logEnabled).
 */
public class LogUtils2 {
    private static final String TAG = "LogUtils2";

    /** Process start, for elapsed times in crash reports. */
    public static final long startTime = SystemClock.elapsedRealtime();

    private static volatile boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug || DeviceInfo.getInstance().logEnabled;
    }

    public static boolean isLogEnabled() {
        return isEnabled();
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isEnabled()) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    /** Logs a failed assertion with its stack; it never throws, callers go on after it. */
    public static void assertTrue(boolean condition) {
        assertTrue(condition, "assertion failed");
    }

    public static void assertTrue(boolean condition, String msg) {
        if (!condition && isEnabled()) {
            Log.e(TAG, msg, new AssertionError(msg));
        }
    }

    public static void check(boolean condition) {
        assertTrue(condition, "check failed");
    }

    /** The folder of the process crash logs: "360Log" under the storage root. */
    public static String getLogDir() {
        return StorageUtils.getSdCardPath() + File.separator + "360Log";
    }
}
