/*
 * Configures a WebView subclass for app pages by enabling JavaScript, storage, zoom and a
 * versioned user-agent suffix, then routing page events through a JSBridge. The bridge's listener
 * logs each event, intercepts some URL schemes and hands the rest to a SafeWebViewClient.
 * Downloads open in an external browser. An inner chrome client answers file-upload pickers and
 * shows full-screen custom views. Both constructors run initSettings, which registers a login
 * forwarder that release must later unregister and may disable accessibility. Back presses go
 * through BackNavigator before plain history.
 */
package com.business.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.safe.SafeWebView;
import android.webkit.safe.WebViewCallback;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.GlobalJSHandler;
import com.business.jsbrige.WebViewClientListener;
import com.business.jsbrige.lifecycle.ActivityLifecycleNotifier;
import com.business.jsbrige.lifecycle.LoginEventForwarder;
import com.business.policy.Router;
import com.business.webview.history.BackNavigator;
import com.business.webview.report.WebViewLogger;
import com.solnedex.paylib.PayLauncher;
import com.tools.utils.DeviceInfo;
import com.tools.utils.AppContext;

import java.lang.reflect.Method;

public class WebViewLayout extends SafeWebView {

    /**
     * Full-screen custom views are added to this container; while it is null the inner chrome
     * client skips its custom-view handling.
     */
    private ViewGroup customViewContainer;
    /**
     * Public so its onActivityResult can be fed REQUEST_FILE_CODE results; pending upload
     * callbacks stay unanswered until that happens.
     */
    public InnerWebChromeClient chromeClient;
    /**
     * Hidden while a custom view is shown and made visible again when it is hidden.
     */
    private View toolBar;
    /**
     * Last URL seen in onPageStarted or shouldOverrideUrlLoading; the HTTP and SSL error logs use
     * it as their URL.
     */
    private String currentUrl;
    private SafeWebViewClient webViewClient;
    private JSBridge jsBridge;
    /**
     * Null until the accessibility workaround runs, then true. It records that
     * restoreAccessibility must re-enable accessibility and also keeps the workaround from running
     * twice.
     */
    private Boolean accessibilityWasEnabled;
    /**
     * Appended to the stock user agent, followed by ";v=" and the app version name, giving for
     * example "...;product=qsb_android;v=3.2.0".
     */
    private static final String USER_AGENT_SUFFIX = ";product=qsb_android";
    private LoginEventForwarder loginEventForwarder;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so every instance gets its settings, bridge and listeners at
     * construction.
     */
    public WebViewLayout(Context context, AttributeSet set) {
        super(context, set);
        initSettings();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void initSettings() {
        WebSettings webSettings = getSettings();
        // If enabling JavaScript throws NullPointerException, the accessibility workaround is
        // applied and the call is retried once. A second failure propagates out of the
        // constructor.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            applyAccessibilityWorkaround();
            webSettings.setJavaScriptEnabled(true);
        }

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // setDisplayZoomControls exists only from API 11. It keeps pinch zoom working while hiding
        // the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // getDatabasePath(" ") points at a file inside the app's databases directory. getParent
        // turns it into that directory, which stores geolocation permissions.
        String databasePath = getContext().getApplicationContext().getDatabasePath(" ").getParent();
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDomStorageEnabled(true);

        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + USER_AGENT_SUFFIX + ";v=" + DeviceInfo.getInstance().versionName);

        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // Mixed-content modes exist from API 21. Compatibility mode lets some insecure
        // subresources load on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        chromeClient = new InnerWebChromeClient();
        setWebChromeClient(chromeClient);

        setHorizontalScrollbarOverlay(true);
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        removeSearchBoxJavaBridge();

        // This client is not installed on the view in this class; the bridge listener below calls
        // its methods directly. It is created first so the listener has an object to call.
        webViewClient = new SafeWebViewClient();
        jsBridge = new JSBridge(getContext(), this);
        // JSBridge delivers page events to this listener. The GlobalJSHandler singleton goes in as
        // the second argument.
        jsBridge.init(new WebViewClientListener() {
                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                        // Set before logging and forwarding so that later HTTP or SSL error logs
                        // name this page.
                        currentUrl = url;
                        WebViewLogger.log(currentUrl);
                        webViewClient.onPageStarted(webView, url, bitmap);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        webViewClient.onPageFinished(webView, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        currentUrl = url;
                        // Each matched prefix returns before the fallback at the end, so the order
                        // of these checks decides which rule wins. App policy URLs go to Router
                        // and are never loaded.
                        if (url.startsWith("qsb://policy.app.example/")) {
                            Router.navigate(url, false);
                            return true;
                        } else if (url.startsWith("weixin:")) {
                            Context context = webView.getContext();
                            if (context != null && context instanceof Activity) {
                                PayLauncher.launch((Activity) context, webView, url, "wx_mweb");
                            }
                            return true;
                        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                            return true;
                        } else if (url.startsWith("https://passport.app.example/signin.html")) {
                            return false;
                        } else if (url.startsWith("tel:")) {
                            // Takes everything after the first "tel:", so "tel:10086" yields
                            // "10086", then rebuilds a dial URI. The dialer opens only from an
                            // Activity context, but the URL is consumed either way.
                            String number = url.substring(url.indexOf("tel:") + "tel:".length(), url.length());
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                            Context context = webView.getContext();
                            if (context instanceof Activity) {
                                context.startActivity(intent);
                            }
                            return true;
                        }
                        // Only URLs matching none of the prefixes above get here, and
                        // SafeWebViewClient makes the decision.
                        WebViewLogger.log(url);
                        return webViewClient.shouldOverrideUrlLoading(webView, url);
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
                        WebViewLogger.logError(failingUrl, new RuntimeException(description));
                    }

                    @Override
                    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                        // The request's own URL is not used, so the error is logged against
                        // currentUrl.
                        WebViewLogger.logError(currentUrl, new RuntimeException("onReceivedHttpError"));
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                        WebViewLogger.logError(currentUrl, new RuntimeException("SslError:" + error.toString()));
                    }
                }, GlobalJSHandler.getInstance());

        // Each download URL goes to an external browser, but only when the view's context is an
        // Activity; otherwise the download is ignored.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (getContext() instanceof Activity) {
                    openInBrowser(url);
                }
            }
        });

        // Registered once per instance; release must unregister it.
        loginEventForwarder = new LoginEventForwarder(jsBridge);
        loginEventForwarder.register();
    }

    /**
     * Empty or null URLs are ignored. NEW_TASK is needed because the intent is started from the
     * application context, not an Activity. Any failure, such as no app handling the URL, is only
     * printed.
     */
    private void openInBrowser(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                Context context = AppContext.getContext();
                context.startActivity(intent);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    private void downloadFile(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        DownloadManager downloadManager = (DownloadManager) AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Must be set before a page requests full screen, or the custom view is not shown.
     */
    public void setWebViewContainer(ViewGroup viewGroup) {
        customViewContainer = viewGroup;
    }

    public void setToolBar(View toolbar) {
        toolBar = toolbar;
    }

    @Override
    public void setWebViewCallback(WebViewCallback webViewCallback) {
        super.setWebViewCallback(webViewCallback);
    }

    @Override
    public void onResume() {
        // The WebView resumes first, then the page is told through the bridge.
        super.onResume();
        ActivityLifecycleNotifier.notifyResume(jsBridge);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityLifecycleNotifier.notifyPause(jsBridge);
    }

    /**
     * Only undoes what initSettings set up; the WebView itself is not destroyed here.
     */
    public void release() {
        loginEventForwarder.unregister();
        restoreAccessibility();
    }

    /**
     * Runs only on API 17, only while accessibility is on, and only once. It records the state and
     * then turns accessibility off through reflection.
     */
    protected void applyAccessibilityWorkaround() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1
                && accessibilityWasEnabled == null && isAccessibilityEnabled()) {
            accessibilityWasEnabled = true;
            setAccessibilityEnabled(false);
        }
    }

    private boolean isAccessibilityEnabled() {
        AccessibilityManager manager = (AccessibilityManager) getContext().
                getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager.isEnabled();
    }

    private void restoreAccessibility() {
        // Does nothing unless the workaround ran. The flag stays set afterwards, so the workaround
        // cannot run again for this instance.
        if (accessibilityWasEnabled != null) {
            setAccessibilityEnabled(accessibilityWasEnabled);
        }
    }

    private void setAccessibilityEnabled(boolean enabled) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            // Calls the hidden setAccessibilityState by reflection. Any failure is swallowed and
            // the state is left unchanged; if invoke throws, setAccessible(false) is skipped.
            Method method = accessibilityManager.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
            method.setAccessible(true);
            method.invoke(accessibilityManager, enabled);
            method.setAccessible(false);
        } catch (Throwable e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed only when there is history to go back to. Every other key, and
        // back with no history, returns false without calling super.onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (canGoBack()) {
                goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void goBack() {
        // BackNavigator may step past matching history entries itself; only when it declines does
        // a normal single step back happen.
        if (!BackNavigator.getInstance().goBackIfTrusted(this)) {
            super.goBack();
        }
    }

    public void onPageReset() {

    }

    public void onPageCleared() {

    }

    /**
     * Holds the pending upload callbacks and the state of the current full-screen custom view.
     * Both need the enclosing layout's container and toolbar.
     */
    public class InnerWebChromeClient extends SafeWebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;
        public ValueCallback<Uri> uploadMessage;
        private ValueCallback<Uri[]> uploadMessageAboveL;
        /**
         * Request code that the hosting Activity must pass back into onActivityResult.
         */
        public static final int REQUEST_FILE_CODE = 100;

        public InnerWebChromeClient() {
            super();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Both legacy openFileChooser overloads and onShowFileChooser store their callback and
            // open the same picker.
            setUploadMessage(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            setUploadMessage(valueCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this client will invoke the callback later, which
            // onActivityResult does.
            setUploadMessageAboveL(filePathCallback);
            return true;
        }

        private void setUploadMessage(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            startFileChooser();
        }

        private void setUploadMessageAboveL(ValueCallback<Uri[]> filePathCallback) {
            uploadMessageAboveL = filePathCallback;
            startFileChooser();
        }

        // 调用文件选择,可以选择图片或任意文件
        private void startFileChooser() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String title = "选择图片";
            if (getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext())
                        .startActivityForResult(Intent.createChooser(intent, title), REQUEST_FILE_CODE);
            } else {
                // Without an Activity the picker cannot start, so a cancel result is delivered at
                // once and every pending callback receives null.
                onActivityResult(REQUEST_FILE_CODE, Activity.RESULT_CANCELED, null);
            }
        }

        // 处理 OnActivityResult 回调
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with other request codes are ignored and leave the callbacks pending.
            if (requestCode == REQUEST_FILE_CODE) {
                if (uploadMessage != null) {
                    // Null on cancel or when no data came back. The callback is cleared after
                    // answering so it is never answered twice.
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                // ClipData items fill the array when several files are picked, but a non-null data
                // string replaces them with one URI. For example, a result carrying both a data
                // URI and two clip items yields just that one URI. On cancel the result stays
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && uploadMessageAboveL != null) {
                    Uri[] result = null;
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                result = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    Uri uri = item.getUri();
                                    result[i] = uri;
                                }
                            }
                            if (dataString != null) {
                                result = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }
                    uploadMessageAboveL.onReceiveValue(result);
                    uploadMessageAboveL = null;
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Super runs first. A second custom view requested while one is showing is refused at
            // once through its own callback.
            super.onShowCustomView(view, callback);
            if (customViewContainer != null) {
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewContainer.addView(customView);
                customViewCallback = callback;
                // The WebView and toolbar are hidden and the Activity is forced to landscape while
                // the custom view fills the container.
                WebViewLayout.this.setVisibility(View.GONE);
                if (customViewContainer.getContext() instanceof Activity) {
                    ((Activity) customViewContainer.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                if (toolBar != null) {
                    toolBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            if (customViewContainer != null) {
                // The WebView is shown again even when no custom view was recorded.
                WebViewLayout.this.setVisibility(View.VISIBLE);
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                customViewContainer.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                if (customViewContainer.getContext() instanceof Activity) {
                    ((Activity) customViewContainer.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (toolBar != null) {
                    toolBar.setVisibility(View.VISIBLE);
                }
                // Super runs only after cleanup, and only when a container was set.
                super.onHideCustomView();
            }
        }
    }

}
