/*
 * Hands a page's share request to ShareManager and reports the outcome back to the page. The input
 * JSON gets a removeAfterExecute flag and is then parsed into ShareParams with Gson. If parsing
 * yields null, the page is answered with code 7. When the share finishes, a toast is shown for
 * some codes if the page asked for it, and then code, medias, msg and shareTag are returned.
 */
package com.business.jsbrige.impl;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.business.jsbrige.JSApiHandler;
import com.business.jsbrige.JSBridge;
import com.google.gson.Gson;
import com.solnedex.share.ShareCallback;
import com.solnedex.share.ShareManager;
import com.solnedex.share.ShareParams;
import com.tools.utils.LogUtils2;
import com.tools.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 分享
 */
public class Share extends JSApiHandler {
    public static final String TAG = "Share";

    public Share(Context context, WebView webview) {
        super(context, webview);
    }

    /*
     * 分享
     * @callback(responseData)
     * responseData/data: code, medias, msg, shareTag
     */
    public void JSBAPI_share(final JSONObject inPramas) {
        LogUtils2.log(TAG, "---->>JSBAPI_share【request】:" + inPramas.toString());

        JSBridge.traceCall(getClass().getSimpleName(), "share", "START");
        // The flag is written into the input itself, so it is present both in the JSON Gson parses
        // and in the object passed to every JSBridge.callback below.
        JSBridge.putParam(inPramas, "removeAfterExecute", "false");

        final Gson gson = new Gson();

        final ShareParams shareContent = gson.fromJson(inPramas.toString(), ShareParams.class);
        // The error reply uses the same four keys as a normal result, so the page can read either
        // the same way.
        if(shareContent == null) {
            JSONObject object = new JSONObject();

            JSBridge.putParam(object, "code", 7);
            JSBridge.putParam(object, "medias", "");
            JSBridge.putParam(object, "msg", "参数错误");
            JSBridge.putParam(object, "shareTag", "");

            JSBridge.callback(webView, inPramas, object);
            return;
        }

        // Precondition: webViewContext must be an Activity, or this cast throws
        // ClassCastException.
        ShareManager.getInstance().start((Activity) webViewContext, shareContent, new ShareCallback() {
            @Override
            public void onShare(int code, String medias, String msg, String shareTag) {

                // A toast is shown only for codes 8, 9, 12 and 13, and only when the page set
                // showPromptToast. Other codes are just returned.
                if((code == 12 || code == 13
                        || code == 8 || code == 9 ) && shareContent.showPromptToast) {
                    ToastUtils.showWithDuration(webViewContext, msg, Toast.LENGTH_SHORT);
                }

                JSONObject object = new JSONObject();

                JSBridge.putParam(object, "code", code);
                JSBridge.putParam(object, "medias", medias);
                JSBridge.putParam(object, "msg", msg);
                JSBridge.putParam(object, "shareTag", shareTag);

                LogUtils2.log(TAG, "---->>JSBAPI_getDeviceInfo【response】:" + object.toString());

                JSBridge.callback(webView, inPramas, object);
            }
        });
    }
}
