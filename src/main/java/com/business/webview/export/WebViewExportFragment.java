/*
 * Embeds the same web page screen inside another screen as a fragment. The host passes an Intent
 * through setIntent before the view is created; its extras, overridden by non-empty query
 * parameters of the URL, give url, title, page id and show_title_bar. onViewCreated runs
 * parseArguments, then initTopBar (which builds the loading overlay once), then loadUrl, which
 * creates a child WebViewFragment once and hands it the URL. url and title survive recreation
 * through the saved instance state, and loadFailed keeps onPageFinished from hiding the error
 * view.
 */
package com.business.webview.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.safe.WebViewCallback;
import android.widget.Toast;

import com.business.interfaces.R;
import com.business.webview.WebViewFragment;
import com.business.webview.WebViewLayout;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.fragment.BaseFragment;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.solnedex.base.topbar.TopNavigationBar;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.StringUtils;
import com.tools.utils.ToastUtils;
import com.tools.utils.net.NetworkUtils;

/**
 * WebView单独的Fragment
 */
public class WebViewExportFragment extends BaseFragment {
    /**
     * Extra keys; parseArguments also reads the same names as query parameters of the URL.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE_ID = "page_id";
    /**
     * Only the exact string "true" shows the top bar; any other value or null hides it.
     */
    private static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";
    private String url;
    private String showTitleBar;
    private String title;
    private String pageId;
    protected TopNavigationBar topBar;
    private ViewGroup webViewContainer;
    private WebViewFragment webViewFragment;
    private CommonLoadLayout loadLayout;
    private boolean layoutInitialized;
    private boolean fragmentInitialized;
    private boolean loadFailed = false;
    /**
     * Set by the host through setIntent and read only in parseArguments.
     */
    private Intent intent;
    private ViewGroup rootView;
    /**
     * Returned unchanged by isInViewPager.
     */
    private boolean titleBarEnabled;

    public void setTitleBarEnabled(boolean titleBarEnabled) {
        this.titleBarEnabled = titleBarEnabled;
    }

    @Override
    protected boolean isInViewPager() {
        // False unless setTitleBarEnabled(true) was called.
        return titleBarEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState stored. If an intent is set, parseArguments later
        // overwrites url and title from its extras.
        if (null != savedInstanceState) {
            url = savedInstanceState.getString("mUrl");
            title = savedInstanceState.getString("mTitle");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the activity_webview layout, and rootView is the root for every later
        // findViewById.
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_webview, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: parseArguments fills url and showTitleBar before initTopBar reads
        // them, and initTopBar creates loadLayout before loadUrl uses it.
        parseArguments();
        initTopBar();
        loadUrl(url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves nothing when url is empty. title is saved along with a non-empty url even when it
        // is null.
        if (!TextUtils.isEmpty(url)) {
            outState.putString("mUrl", url);
            outState.putString("mTitle", title);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Must be called before onViewCreated. Otherwise url stays at its restored value or null, and
     * the invalid-url toast appears.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /*初始解析参数*/
    private void parseArguments() {
        if (null != intent) {
            url = intent.getStringExtra(EXTRA_URL);
            showTitleBar = intent.getStringExtra(EXTRA_SHOW_TITLE_BAR);
            title = intent.getStringExtra(EXTRA_TITLE);
            pageId = intent.getStringExtra(EXTRA_PAGE_ID);
        }

        // An empty url only shows a toast. Unlike the activity, nothing is closed, and loadUrl's
        // isEmpty checks keep the empty url from the fragment.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showWithDuration(AppContext.getContext(), "Url无效哦", Toast.LENGTH_SHORT);
        } else {
            // getQueryParameter throws for non-hierarchical URIs, which is caught so the extras
            // stay. For example, "?show_title_bar=true" shows the bar even when the extra is
            // missing.
            try {
                Uri uri = Uri.parse(url);
                String tempTitleBar = uri.getQueryParameter(EXTRA_SHOW_TITLE_BAR);
                String tempTitle = uri.getQueryParameter(EXTRA_TITLE);
                String tempPageId = uri.getQueryParameter(EXTRA_PAGE_ID);
                if (!TextUtils.isEmpty(tempTitleBar)) {
                    showTitleBar = tempTitleBar;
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
        topBar = (TopNavigationBar) rootView.findViewById(R.id.topbar);
        // The back button only steps back in WebView history. At the first page, or before the
        // fragment exists, a tap does nothing and never leaves the host.
        topBar.getLeftView().setImageResource(R.drawable.top_navigation_bar_icon_back_layer);
        topBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == webViewFragment) {
                    return;
                }
                WebViewLayout webViewLayout = webViewFragment.getWebViewLayout();
                if (webViewLayout == null) {
                    return;
                }
                if (webViewLayout.canGoBack()) {
                    webViewLayout.goBack();
                }
            }
        });
        topBar.getTitleView().setText(title);
        if ("true".equals(showTitleBar)) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
        // Builds the overlay on the first call only, before loadUrl needs it.
        initLoadLayout();
    }

    /*WebView加载网页*/
    private void loadUrl(String url) {
        if (NetworkUtils.isNetworkAvailable(true)) {
            loadLayout.showLoading();
            initWebView();
            // Ordinary URLs are set directly. URLs that isEmptyOrFileUrl flags load only when
            // DeviceInfo reports debug, and an empty url never reaches setUrl.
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
            // When offline, loading shows for 800 ms before the error view replaces it. No
            // fragment is created until a retry finds the network.
            loadLayout.showLoading();
            loadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadLayout.showError();
                }
            }, 800);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File chooser results go to the child fragment, which initWebView creates first if
        // missing; other codes go to the base class.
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
        webViewContainer = (ViewGroup) rootView.findViewById(R.id.webview_container);
        loadLayout = new CommonLoadLayout(getContext());
        LoadingLayout loadingLayout = new LoadingLayout(getContext());
        AnimationLayout errorLayout = new LoadErrorLayout(getContext());
        AnimationLayout noneLayout = new LoadNoneLayout(getContext());
        // Both retry buttons run loadUrl again with the current url.
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        webViewContainer.addView(loadLayout);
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
        webViewFragment.setWebViewCallback(new WebViewCallback() {
            //加载错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only failures with a non-empty failing URL and one of these connection or URL
                // codes show the error view and set loadFailed.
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
                    // A tap on the error layout reloads through the existing fragment. When
                    // offline it shows the Net_Error toast and keeps loadFailed set.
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
                // With no title from the extras or the URL, the page's URL becomes the bar title.
                // Both steps are skipped after a failure.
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
        // The child fragment manager nests the WebViewFragment inside this fragment's view.
        // commitAllowingStateLoss avoids an IllegalStateException after the state is saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_webview, webViewFragment).commitAllowingStateLoss();
        fragmentInitialized = true;
    }
}
