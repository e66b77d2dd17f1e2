/*
 * Hands an Alipay payment link to whatever app handles it by firing a VIEW intent from a weakly
 * held activity. pay rejects missing params or an empty URL with failure code 1002. It launches
 * only URLs that start with an alipay prefix, and reports 1002 again if the activity is gone or
 * the launch throws; a successful launch makes no callback. The WebView is held but pay does not
 * use it. release drops both references, so it must come after the last pay.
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

/**
 * 支付宝支付
 */

public class AlipayIntentHandler implements PaymentHandler<PayParams> {

    private WeakReference<Activity> activity;
    private WeakReference<WebView> webView;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public AlipayIntentHandler(Activity activity, WebView webView) {
        this.activity = new WeakReference<>(activity);
        this.webView = new WeakReference<>(webView);
    }

    @Override
    public void release() {
        if (activity != null) {
            activity.clear();
            activity = null;
        }
        if (webView != null) {
            webView.clear();
            webView = null;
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
        // URLs without an alipay prefix are ignored silently: no intent is sent and no callback is
        // made.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            Activity act = activity.get();
            if (act != null) {
                try {
                      Intent intent = new Intent();
                     intent.setAction("android.intent.action.VIEW");
                      Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // startActivity throws when no installed app handles the URI, which lands in
                    // the catch below.
                    act.startActivity(intent);

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onPayCallback(1002, e.toString(), null);
                    }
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
