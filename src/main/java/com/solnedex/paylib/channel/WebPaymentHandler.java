/*
 * Completes WeChat web payment: a weixin: URL is opened as an external VIEW intent, and any other
 * URL is loaded in the weakly held WebView, with a Referer header when the params carry one. Empty
 * params or URL and a missing WebView report failure code 1002, and a launch that throws reports
 * 1002 with the exception text. Successful launches and loads make no callback. release clears
 * both references and must come after the last pay.
 */
package com.solnedex.paylib.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solnedex.paylib.PayCallback;
import com.solnedex.paylib.model.PayParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信h5支付
 */

public class WebPaymentHandler implements PaymentHandler<PayParams> {

    private WeakReference<Activity> activity;
    private WeakReference<WebView> webView;

    public WebPaymentHandler(Activity activity, WebView webView) {
        this.activity = new WeakReference<>(activity);
        this.webView = new WeakReference<>(webView);
    }

    @Override
    public void release() {
        if (webView != null) {
            webView.clear();
            webView = null;
        }
        if (activity != null) {
            activity.clear();
            activity = null;
        }
    }

    @Override
    public void pay(PayParams params, PayCallback callback) {
        if (params == null || TextUtils.isEmpty(params.payUrl)) {
            if (callback != null) {
                callback.onPayCallback(1002, "", null);
            }
            return;
        }

        String url = params.payUrl;
        Activity act = activity.get();
        // A weixin: URL with no live activity falls through to the WebView branch instead of
        // failing.
        if (url.startsWith("weixin:") && act != null) {

            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                act.startActivity(intent);

            } catch (Exception e) {
                if (callback != null) {
                    callback.onPayCallback(1002, e.toString(), null);
                }
            }

        } else {
            WebView v = webView.get();
            if (v != null) {
                // WebRefererRequest fills referer; WebUrlRequest leaves it unset, so those URLs
                // load without extra headers.
                if (!TextUtils.isEmpty(params.referer)) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", params.referer);
                    v.loadUrl(url, headers);
                } else {
                    v.loadUrl(url);
                }
            } else if (callback != null) {
                callback.onPayCallback(1002, "", null);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
