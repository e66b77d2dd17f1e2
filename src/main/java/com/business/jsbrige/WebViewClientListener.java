/*
 * Callbacks matching WebViewClient events for page start and finish, load, SSL and HTTP errors,
 * and URL override, so another object can observe or steer a WebView.
 */
package com.business.jsbrige;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewClientListener {
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * The SslErrorHandler's proceed or cancel decides whether the load continues.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
