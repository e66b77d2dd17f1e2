/*
 * Shows one web page full screen, taking its URL, title, page id and "scroll" flag from Intent
 * extras, with non-empty query parameters of the same names in the URL overriding them. onCreate
 * and onNewIntent run the same chain: parseIntent fills the fields, initTopBar wires the back
 * button, title and bar visibility and builds the loading overlay once, and loadUrl creates the
 * embedded WebViewFragment once and hands it the URL. The WebViewCallback switches the overlay to
 * the error view on connection-type failures and sets loadFailed, which stops onPageFinished from
 * hiding the overlay or overwriting the title. backPressEnabled gates both the system back key and
 * the top bar's back button.
 */
package com.business.webview.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.safe.WebViewCallback;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.interfaces.R;
import com.business.policy.Router;
import com.business.route.MainRoutes;
import com.business.webview.WebViewFragment;
import com.business.webview.WebViewLayout;
import com.solnedex.base.activity.BaseActivity;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.solnedex.base.topbar.TopNavigationBar;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LifecycleUtils;
import com.tools.utils.StringUtils;
import com.tools.utils.ToastUtils;
import com.tools.utils.net.NetworkUtils;
import com.tools.utils.statusbar.StatusBarUtils;
import com.xiao.nicevideoplayer.LogUtil;

/**
 * WebView单独的Activity
 */
@Route(path = MainRoutes.MainPaths.WEBVIEW_PATH)
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys; parseIntent also reads the same names as query parameters of the URL.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE_ID = "page_id";
    /**
     * Only the exact value "hide" matters: initTopBar then hides the top bar, and any other value
     * or null shows it.
     */
    private static final String EXTRA_SCROLL = "scroll";
    protected String url;
    private String scroll;
    private String title;
    private String pageId;
    protected TopNavigationBar topBar;
    private ViewGroup container;
    private WebViewFragment webViewFragment;
    private CommonLoadLayout loadLayout;
    /**
     * Once set, initLoadLayout returns at once, so a later intent reuses the same overlay.
     */
    private boolean layoutInitialized;
    /**
     * Once set, initWebView returns at once, so later loads reuse the same WebViewFragment.
     */
    private boolean fragmentInitialized;
    /**
     * Set when onReceivedError shows the error view. While it is true, onPageFinished leaves the
     * overlay and the title alone. The error view's retry button and a tap on the error layout
     * clear it.
     */
    private boolean loadFailed = false;
    /**
     * Read by onBackPressed and the top bar's back button; setBackPressEnabled(false) makes both
     * do nothing.
     */
    private boolean backPressEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScrollbackEnable(false);
        initSoftInputMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        applyStatusBarStyle();
        StatusBarUtils.setImmersive(this);
        Router.getRouter().inject(this);
        // The order matters: parseIntent must fill url, title and scroll before initTopBar reads
        // them, and initTopBar creates loadLayout, which loadUrl uses at once.
        parseIntent();
        initTopBar();
        loadUrl(url);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The new intent replaces the stored one so that parseIntent reads it. initTopBar then
            // reapplies the title and bar visibility, while the once-only guards keep the existing
            // overlay and fragment.
            setIntent(intent);
            parseIntent();
            initTopBar();
            loadUrl(url);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        LifecycleUtils.unbind(this);
        super.onDestroy();
    }

    private void initSoftInputMode() {
        // Resizes the window when the keyboard opens and keeps the keyboard hidden when the screen
        // first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /*初始解析参数*/
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        url = intent.getStringExtra(EXTRA_URL);
        LogUtil.d("----->>>WebView url:" + url);
        scroll = intent.getStringExtra(EXTRA_SCROLL);
        title = intent.getStringExtra(EXTRA_TITLE);
        pageId = intent.getStringExtra(EXTRA_PAGE_ID);

        // An empty or missing url shows a toast and finishes. finish() does not stop onCreate, so
        // initTopBar and loadUrl still run, and the isEmpty checks in loadUrl keep the empty url
        // from reaching the fragment.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showWithDuration(AppContext.getContext(), "Url无效哦", Toast.LENGTH_SHORT);
            finish();
        } else {
            try {
                Uri uri = Uri.parse(url);
                String tempScroll = uri.getQueryParameter(EXTRA_SCROLL);
                String tempTitle = uri.getQueryParameter(EXTRA_TITLE);
                String tempPageId = uri.getQueryParameter(EXTRA_PAGE_ID);
                if (!TextUtils.isEmpty(tempScroll)) {
                    scroll = tempScroll;
                }
                if (!TextUtils.isEmpty(tempTitle)) {
                    title = tempTitle;
                }
                if (!TextUtils.isEmpty(tempPageId)) {
                    pageId = tempPageId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /*初始化顶部导航栏*/
    private void initTopBar() {
        topBar = (TopNavigationBar) findViewById(R.id.topbar);
        // Does nothing while backPressEnabled is false. Otherwise it steps back in WebView history
        // when it can and closes the activity when it cannot, or when no fragment or WebView
        // layout exists yet.
        topBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!backPressEnabled) return;
                if (webViewFragment == null) {
                    finish();
                    return;
                }
                WebViewLayout webViewLayout = webViewFragment.getWebViewLayout();
                if (webViewLayout == null) {
                    finish();
                    return;
                }
                if (webViewLayout.canGoBack()) {
                    webViewLayout.goBack();
                } else {
                    finish();
                }
            }
        });
        // title may still be null here; onPageFinished fills in the page URL later if it stays
        // empty.
        topBar.getTitleView().setText(title);
        if ("hide".equals(scroll)) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
        }
        // Called here so that the overlay exists before loadUrl runs; after the first call it
        // returns at once.
        initLoadLayout();
    }

    /*WebView加载网页*/
    protected void loadUrl(String url) {
        // When offline, no fragment is created and the error overlay shows; its retry button calls
        // loadUrl again.
        if (NetworkUtils.isNetworkAvailable(true)) {
            loadLayout.showLoading();
            initWebView();
            // Ordinary URLs are set directly. URLs that isEmptyOrFileUrl flags load only when
            // DeviceInfo reports debug, and an empty url never reaches setUrl in either branch.
            if (!StringUtils.isEmptyOrFileUrl(url)) {
                if (webViewFragment != null && !TextUtils.isEmpty(url)) {
                    webViewFragment.setUrl(url);
                }
            } else {
                if (DeviceInfo.getInstance().debug
                        && webViewFragment != null && !TextUtils.isEmpty(url)) {
                    webViewFragment.setUrl(url);
                }
            }
        } else {
            loadLayout.showError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File chooser results go to the fragment. initWebView creates it first if it does not
        // exist and otherwise returns at once; other request codes go to the base class.
        if (requestCode == WebViewLayout.InnerWebChromeClient.REQUEST_FILE_CODE) {
            initWebView();
            if (webViewFragment != null) {
                webViewFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*初始化加载页面提示*/
    private void initLoadLayout() {
        if (layoutInitialized) {
            return;
        }
        container = (ViewGroup) findViewById(R.id.webview_container);
        // The overlay holds three states (loading, error, none) and sits inside webview_container
        // above the fragment's area.
        loadLayout = new CommonLoadLayout(this);
        LoadingLayout loadingLayout = new LoadingLayout(this);
        AnimationLayout errorLayout = new LoadErrorLayout(this);
        AnimationLayout noneLayout = new LoadNoneLayout(this);
        // The error view's retry clears loadFailed before reloading, so that onPageFinished may
        // hide the overlay again.
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFailed = false;
                loadUrl(url);
            }
        });
        noneLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(url);
            }
        });
        loadLayout.setLayouts(loadingLayout, errorLayout, noneLayout);
        // Starts hidden; onPageFinished sets it back to GONE after a load without error.
        loadLayout.setVisibility(View.GONE);
        container.addView(loadLayout);
        layoutInitialized = true;
    }

    /*初始化WebView*/
    private void initWebView() {
        if (fragmentInitialized) {
            return;
        }
        webViewFragment = new WebViewFragment();
        webViewFragment.setVerticalScrollBarEnabled(false);
        webViewFragment.setHorizontalScrollBarEnabled(false);
        // Passes the top bar to the fragment; topBar is already set because initTopBar runs before
        // loadUrl.
        webViewFragment.setToolBar(topBar);
        webViewFragment.setWebViewCallback(new WebViewCallback() {
            //加载错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only failures with a non-empty failing URL and one of these connection or URL
                // error codes switch to the error view. Other codes, such as ERROR_FILE_NOT_FOUND,
                // leave the overlay as it is.
                if (!TextUtils.isEmpty(failingUrl)
                        && (errorCode == WebViewClient.ERROR_UNKNOWN
                        || errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
                        || errorCode == WebViewClient.ERROR_CONNECT
                        || errorCode == WebViewClient.ERROR_IO
                        || errorCode == WebViewClient.ERROR_TIMEOUT
                        || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
                        || errorCode == WebViewClient.ERROR_BAD_URL)) {
                    loadLayout.showError();
                    loadFailed = true;
                    // A tap on the error layout reloads through the existing fragment instead of
                    // going through loadUrl. When offline it shows the Net_Error toast and keeps
                    // loadFailed set. Each new error installs this listener again.
                    loadLayout.getLoadErrorLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils.isNetworkAvailable(true)) {
                                ToastUtils.showResId(AppContext.getContext(), R.string.Net_Error);
                            } else {
                                webViewFragment.setUrl(url);
                                loadFailed = false;
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // With no title from the extras or the URL, the loaded page's URL becomes the bar
                // title.
                if (!loadFailed && TextUtils.isEmpty(title)) {
                    topBar.getTitleView().setText(url);
                }
                if (!loadFailed && null != loadLayout) {
                    loadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself.
                return false;
            }
        });
        // commitAllowingStateLoss lets this run after the state is saved, for example from
        // onActivityResult, without throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_webview, webViewFragment).commitAllowingStateLoss();
        fragmentInitialized = true;
    }


    public void setBackPressEnabled(boolean backPressEnabled) {
        this.backPressEnabled = backPressEnabled;
    }


    @Override
    public void onBackPressed() {
        // While disabled, the back key is swallowed, so the activity stays open.
        if (backPressEnabled) {
            super.onBackPressed();
        }
    }
}
