/*
 * Keeps one application Context in a static field for code that has no Context of its own.
 */
package com.alvivel.pedometer.util;

import android.content.Context;

/**
 * 上下文持有类，用于在调用要求必须使用Context上下文界面时使用
 *
 */
public class ContextHolder {

    private static Context appContext;

    public static void setAppContext(Context context) {
        synchronized (ContextHolder.class) {
            appContext = context;
        }
    }
    /**
     * Returns null until setAppContext has run.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        return appContext;
    }
}
