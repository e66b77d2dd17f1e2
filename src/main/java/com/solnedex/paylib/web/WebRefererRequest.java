/*
 * Makes no network call: execute wraps the stored URL and referer in new PayParams and calls
 * onSuccess at once on the calling thread. The referer makes WebPaymentHandler load the URL with a
 * Referer header.
 */
package com.solnedex.paylib.web;

import android.app.Activity;
import android.webkit.WebView;

import com.solnedex.paylib.model.PayParams;

/**
 * 返回web支付rul需要的Referer
 */

public class WebRefererRequest extends BaseRequest {

    private String url;
    private String referer;


    public WebRefererRequest(Activity activity, WebView webView, String url, String referer) {
        super(activity, webView);
        this.url = url;
        this.referer = referer;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(RequestCallback callback) {

        PayParams params = new PayParams();
        params.payUrl = url;
        params.referer = referer;
        callback.onSuccess(params);


    }
}
