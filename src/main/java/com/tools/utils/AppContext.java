/*
 * Holds a process-wide Context and Application that init sets together under the class lock. When
 * init has not supplied a Context, getContext fills it lazily from ClassUtil.getContext.
 */
package com.tools.utils;

import android.app.Application;
import android.content.Context;

import com.tools.utils.reflect.ClassUtil;

/**
 * 全局可永久引用 Context 对象
 */
public class AppContext {

    private static Context appContext = null;

    private static Application application = null;

    public static void init(Context context, Application application) {
        synchronized (AppContext.class) {
            AppContext.appContext = context;
            AppContext.application = application;
        }
    }

    /**
     * The unlocked check is the fast path. The synchronized block checks again before looking
     * anything up. A null lookup result leaves the field null, so a later call tries the lookup
     * again.
     */
    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        synchronized (AppContext.class) {
            if (appContext == null) {
                Context current = ClassUtil.getContext();
                if (current != null) {
                    appContext = current;
                }
            }
        }
        return appContext;
    }

    /**
     * Returns null until init runs, because unlike getContext there is no fallback lookup.
     */
    public static Application getApplication() {
        return application;
    }
}
