/*
 * Shows a short Android toast with text from the page, on the UI thread, using the application
 * context. Nothing is sent back to the page.
 */
package com.business.jsbrige.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.business.jsbrige.JSApiHandler;
import com.business.jsbrige.JSBridge;
import com.tools.utils.AppContext;
import com.tools.utils.ToastUtils;
import com.tools.utils.thread.ThreadUtils;

import org.json.JSONObject;

public class Toast extends JSApiHandler {
    public Toast(Context context, WebView webview) {
        super(context, webview);
    }

    /*
     * 显示提示
     * msg 提示内容, 为空时不显示
     */
    public void JSBAPI_show(final JSONObject inPramas) {
        final String msg = JSBridge.getParam(inPramas, "msg");
        JSBridge.getParam(inPramas, "type");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty msg shows nothing.
                if (!TextUtils.isEmpty(msg)) {
                    // android.widget.Toast is fully qualified because this class is also named
                    // Toast. The application context keeps the toast independent of the web view's
                    // activity.
                    ToastUtils.showWithDuration(AppContext.getContext(), msg, android.widget.Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
