/*
 * Holds one process-wide Application reference set by init; both getters read it, so init must run
 * first or getApplicationContext throws a NullPointerException.
 */
package com.melsarix.passport.utils;

import android.app.Application;
import android.content.Context;

public class ContextUtils {
    private static Application mApplication;

    public static void init(Application application) {
        mApplication = application;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }

}
