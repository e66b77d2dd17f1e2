/*
 * Lets the page switch the status bar text between light and dark. The color parameter is read on
 * the calling thread and applied on the UI thread to the web view's context, if that context is an
 * Activity. Only the exact value "white" selects light text; anything else, including a missing
 * value, selects dark. Nothing is sent back to the page.
 */
package com.business.jsbrige.impl;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.business.jsbrige.JSApiHandler;
import com.business.jsbrige.JSBridge;
import com.tools.utils.statusbar.StatusBarUtils;
import com.tools.utils.thread.ThreadUtils;

import org.json.JSONObject;

public class StatusBar extends JSApiHandler {
    public StatusBar(Context context, WebView webview) {
        super(context, webview);
    }

    /*
     * 状态栏字体颜色切换
     * color: white 白色字体, 其他取值为深色字体
     */
    public void JSBAPI_setFontColor(final JSONObject inPramas) {
        final String color = JSBridge.getParam(inPramas, "color");//white / black
        // Changing the status bar touches the window, which Android allows only from the UI
        // thread, so the work is posted there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = webView.getContext();
                if (null != context && context instanceof Activity) {
                    if ("white".equals(color)) {
                        StatusBarUtils.setWhiteFont(((Activity) context));
                    } else {
                        StatusBarUtils.setDarkFont(((Activity) context));
                    }
                }
            }
        });
    }
}
