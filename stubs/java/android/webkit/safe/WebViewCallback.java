package android.webkit.safe;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Stands in for the SafeWebView library's WebViewCallback (android.webkit.safe, not served by Maven
 * Central): the page events a SafeWebView hands to its owner.
 */
public interface WebViewCallback {
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
