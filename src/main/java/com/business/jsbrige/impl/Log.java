/*
 * Gives the page access to Android logcat. JSBAPI_d and JSBAPI_e read tag and msg from the request
 * and write them at debug or error level, returning nothing to the page.
 */
package com.business.jsbrige.impl;

import android.content.Context;
import android.webkit.WebView;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;

import org.json.JSONObject;

/**
 * 供前端输出日志的接口
 */
@SuppressWarnings("Unused")
public class Log extends JSApiHandler {
    public Log(Context context, WebView webView) {
        super(context, webView);
    }

    public void JSBAPI_d(JSONObject inPramas) {
        String tag = JSBridge.getParams(inPramas, "tag");
        String msg = JSBridge.getParams(inPramas, "msg");
        // Any Throwable from the log call is caught and printed, so an unusable tag or message
        // cannot end the bridge call with an exception.
        try {
            android.util.Log.d(tag, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void JSBAPI_e(JSONObject inPramas) {
        String tag = JSBridge.getParams(inPramas, "tag");
        String msg = JSBridge.getParams(inPramas, "msg");
        try {
            android.util.Log.e(tag, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
