/*
 * Lets the page control the screen it lives in: closing it, turning back navigation on or off, and
 * going to the main screen. Each call does its work in a Runnable on the UI thread and sends
 * nothing back to the page.
 */
package com.business.jsbrige.impl;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;
import com.business.login.LoginAction;
import com.business.policy.Router;
import com.business.webview.export.WebViewActivity;
import com.tools.utils.ActivityStack;
import com.tools.utils.thread.ThreadUtils;

import org.json.JSONObject;

/**
 * page 管理相关的接口
 */
public class PageManager extends JSApiHandler {
    private final String TAG = PageManager.class.getSimpleName();

    public PageManager(Context context, WebView webView) {
        super(context, webView);
    }


    /**
     * 关闭当前页面
     */
    public void JSBAPI_close(JSONObject inPramas) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity comes from the WebView's own context; if that context is not an
                // Activity, nothing is closed.
                Context context = webView.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

    }

    /**
     * 设置是否允许返回
     *
     * @param inPramas 含 isEnable，缺省为 true
     */
    public void JSBAPI_setBackEnable(JSONObject inPramas) {
        // isEnable is read on the calling thread and captured for the Runnable; a missing key
        // gives true, so an empty request turns back navigation on.
        final boolean isEnable = JSBridge.getBooleanParams(inPramas, "isEnable", true);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = webView.getContext();
                // Only a WebViewActivity host has the setter; any other host ignores the call.
                if (context instanceof WebViewActivity) {
                    ((WebViewActivity)context).setBackPressEnabled(isEnable);
                }
            }
        });

    }

    /**
     * 回到主页
     */
    public void JSBAPI_gotoMain(JSONObject inPramas) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the top activity is a LoginAction, its execute runs first; navigation to the
                // main route then happens in every case.
                Activity currentActivity = ActivityStack.getTopActivity();
                if (currentActivity instanceof LoginAction) {
                    ((LoginAction)currentActivity).execute();
                }
                Router.getRouter().build("/main/activity/main")
                        .navigation();


            }
        });


    }

}
