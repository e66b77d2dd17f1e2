package android.webkit.safe;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stands in for the SafeWebView library's SafeWebView (android.webkit.safe, not served by Maven
 * Central): a WebView that drops the JavaScript interfaces old system WebViews expose, and hands its
 * page events (load start and end, errors, url overrides, progress, title) to one WebViewCallback
 * through its SafeWebViewClient and SafeWebChromeClient.
 */
public class SafeWebView extends WebView {

    private WebViewCallback webViewCallback;

    public SafeWebView(Context context) {
        this(context, null);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    public WebViewCallback getWebViewCallback() {
        return webViewCallback;
    }

    /** Removes the JavaScript interfaces that system WebViews add on their own. */
    public void removeSearchBoxJavaBridge() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public class SafeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewCallback != null) {
                webViewCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webViewCallback != null) {
                webViewCallback.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewCallback != null && webViewCallback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewCallback != null) {
                webViewCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    public class SafeWebChromeClient extends WebChromeClient {
        /** The file chooser of system WebViews before API 21. */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            valueCallback.onReceiveValue(null);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webViewCallback != null) {
                webViewCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webViewCallback != null) {
                webViewCallback.onReceivedTitle(view, title);
            }
        }
    }
}
