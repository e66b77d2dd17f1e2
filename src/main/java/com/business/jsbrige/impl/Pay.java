/*
 * Two payment entry points for the web page. One turns the page's JSON into an order and builds an
 * app payment request. The other builds a browser payment request from a URL. Both choose the
 * request type from a string key, switch to the UI thread, and pass the request and key to the
 * shared PayManager. The serialized PayResult is then sent back to the page together with the
 * original input. The host activity is captured once, at construction, and held only weakly.
 */
package com.business.jsbrige.impl;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.business.jsbrige.JSApiHandler;
import com.business.jsbrige.JSBridge;
import com.google.gson.Gson;
import com.solnedex.paylib.PayManager;
import com.solnedex.paylib.PayResultListener;
import com.solnedex.paylib.model.PayResult;
import com.solnedex.paylib.model.UnifiedOrder;
import com.solnedex.paylib.web.BaseRequest;
import com.solnedex.paylib.web.RenewalRequest;
import com.solnedex.paylib.web.WebRefererRequest;
import com.solnedex.paylib.web.WebUrlRequest;
import com.tools.utils.LogUtils2;
import com.tools.utils.thread.ThreadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Pay extends JSApiHandler {
    private static final String TAG = "Pay";
    /**
     * The activity is held weakly, so get() may return null, and that null is passed straight into
     * the request constructors.
     */
    private WeakReference<Activity> weakActivity;

    public Pay(Context context, WebView webview) {
        super(context, webview);
        if (context != null && context instanceof Activity) {
            weakActivity = new WeakReference<Activity>((Activity) context);
        } else {
            // A context that is not an activity gets an empty reference rather than a null field,
            // so later weakActivity.get() calls return null instead of throwing.
            weakActivity = new WeakReference<Activity>(null);
        }
    }

    /*
     * 根据 payType 创建支付请求并执行支付, 结果以 JSON 回调给页面。
     * 目前只有 alipay_app 会创建请求, wx_app 及其他取值传入的请求为 null。
     */
    public void JSBAPI_payWithCreateOrder(final JSONObject inPramas) {
        LogUtils2.log(TAG, "---->>JSBAPI_payWithCreateOrder【request】:" + inPramas.toString());
        final Gson gson = new Gson();
        // Gson fills UnifiedOrder fields from JSON keys with matching names and skips keys that
        // have no matching field.
        final UnifiedOrder payPlaceOrder = gson.fromJson(inPramas.toString(), UnifiedOrder.class);
        BaseRequest baseRequest = null;
        String payType = payPlaceOrder.payType;
        // A null payType is mapped to an empty string because switching on a null String throws
        // NullPointerException. The empty string falls to default, which leaves the request null.
        switch (payType == null ? "" : payType) {
            case "alipay_app"://支付宝
                baseRequest = new RenewalRequest(weakActivity.get(), payPlaceOrder);
                break;
            case "wx_app"://微信
                break;
            default:
                break;
        }
        // The request is copied into a final local so the anonymous Runnable can capture it.
        final BaseRequest finalBaseRequest = baseRequest;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The type string is passed along with the request, so PayManager still receives
                // the channel when no request was built, as for wx_app.
                PayManager.getInstance().pay(finalBaseRequest,payPlaceOrder.payType, new PayResultListener() {
                    @Override
                    public void onResult(PayResult payResult) {
                        //页面动作
                        LogUtils2.log(TAG, "---->>JSBAPI_payWithCreateOrder【response】:" + payResult.toString());
                        // The PayResult is sent back to the page as a Gson JSON string, along with
                        // the same input object the page sent.
                        JSBridge.callbackWithString(webView, inPramas, gson.toJson(payResult));
                    }
                });
            }
        });
    }

    /*
     * url web支付地址
     * platform 支付渠道: alipay_wap / wx_mweb
     * referer 仅 wx_mweb 使用
     * @callback(responseData)
     */
    public void JSBAPI_payWeb(final JSONObject inPramas) {
        LogUtils2.log(TAG, "---->>JSBAPI_payWeb【request】:" + inPramas.toString());
        final String url = JSBridge.getParam(inPramas, "url");
        final String platform = JSBridge.getParam(inPramas, "platform");
        final String referer = JSBridge.getParam(inPramas, "referer");
        BaseRequest baseRequest = null;
        // alipay_wap wraps only the URL, while wx_mweb also carries the referer. Any other
        // platform leaves the request null.
        switch (platform) {
            case "alipay_wap":
                baseRequest = new WebUrlRequest(weakActivity.get(),webView, url);
                break;
            case "wx_mweb":
                baseRequest = new WebRefererRequest(weakActivity.get(),webView, url, referer);
                break;
            default:
                break;
        }
        final BaseRequest finalBaseRequest = baseRequest;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().pay(finalBaseRequest,platform, new PayResultListener() {
                    @Override
                    public void onResult(final PayResult payResult) {
                        Gson gson = new Gson();
                        LogUtils2.log(TAG, "---->>JSBAPI_payWithCreateOrder【response】:" + gson.toJson(payResult));
                        JSBridge.callbackWithString(webView, inPramas, gson.toJson(payResult));
                    }
                });
            }
        });
    }

}
