/*
 * Starts and stops services through a Context, printing any failure and rethrowing it only when
 * PedometerConfig.debugEnabled is set; a null context makes each call do nothing.
 */
package com.alvivel.pedometer.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alvivel.pedometer.PedometerConfig;

/**
 * 服务启动类
 *
 */

public class ServiceLauncher {

    public static void startServiceSafely(Context context, Intent intent) {
        if (context == null) return;
        try {
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
            if (PedometerConfig.debugEnabled) {
                // Rethrowing Throwable compiles because Java's precise rethrow sees only unchecked
                // exceptions from the try body.
                throw t;
            }
        }
    }

    public static void stopServiceSafely(Context context, Intent intent) {
        if (context == null) return;
        try {
            context.stopService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
            if (PedometerConfig.debugEnabled) {
                throw t;
            }
        }
    }

    public static void startForegroundServiceSafely(Context context, Intent intent) {
        if (context == null) return;
        try {
            // From API 26, startForegroundService is the variant that lets a background app start
            // a service, which must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (PedometerConfig.debugEnabled) {
                throw t;
            }
        }
    }
}
