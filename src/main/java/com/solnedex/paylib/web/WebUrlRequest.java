/*
 * Makes no network call: execute puts the stored URL into new PayParams and calls onSuccess at
 * once on the caller's thread, with no referer set.
 */
package com.solnedex.paylib.web;

import android.app.Activity;
import android.webkit.WebView;

import com.solnedex.paylib.model.PayParams;

/**
 * 返回web支付地址url
 */

public class WebUrlRequest extends BaseRequest {

    private String url;

    public WebUrlRequest(Activity activity, WebView webView, String url) {
        super(activity, webView);
        this.url = url;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(RequestCallback callback) {

        PayParams params = new PayParams();
        params.payUrl = url;
        callback.onSuccess(params);


    }
}
