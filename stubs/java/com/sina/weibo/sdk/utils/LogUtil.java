/*
 * Stand-in for com.sina.weibo.sdk.utils.LogUtil of the Weibo SDK, which Maven Central doesn't
 * serve: its debug log, written to the Android log. Only the members this project calls.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
