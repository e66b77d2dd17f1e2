/*
 * Starts a payment for a page shown in a WebView: it wraps the URL in a request type chosen by
 * payType and hands it to the PayManager singleton without a result listener.
 */
package com.solnedex.paylib;

import android.app.Activity;
import android.webkit.WebView;

import com.solnedex.paylib.web.BaseRequest;
import com.solnedex.paylib.web.WebRefererRequest;
import com.solnedex.paylib.web.WebUrlRequest;

/**
 * Description:  用于WebView中的网页支付的启动器
 */
public class PayLauncher {

    /**
     * WebView启动支付的入口
     *
     * @param activity 使用该WebView的页面
     * @param webView  使用的WebView
     * @param url      支付的网页URL
     * @param payType  支付类型
     */
    public static void launch(Activity activity, WebView webView, String url, String payType) {
        BaseRequest request = null;
        switch (payType) {
            case "alipay_wap":
                request = new WebUrlRequest(activity, webView, url);
                break;
            case "wx_mweb":
                request = new WebRefererRequest(activity, webView, url, null);
                break;
            // Any other payType leaves request null, and PayManager.pay returns at once on a null
            // request.
            default:
                break;
        }
        PayManager.getInstance().pay(request, payType, null);
    }
}
