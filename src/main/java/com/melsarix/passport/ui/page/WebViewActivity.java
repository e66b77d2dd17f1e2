/*
 * Shows either a web address or an HTML string in a WebView under the shared top bar, using the
 * address, the markup and the caller's title from intent extras that the static startActivity
 * helper writes. onCreate and onNewIntent both go through initIntent, which sets the title and
 * then loads the content. The WebView clients keep the page field in step with the back-forward
 * history, and setTitle uses it to show the caller's title on the first page and each loaded
 * page's own title deeper in. Back presses and the top bar's left button walk back through the web
 * history before finishing.
 */
package com.melsarix.passport.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsarix.passport.R;
import com.melsarix.passport.ui.base.BaseTopBarViewActivity;

/**
 * 展示网页
 */
public class WebViewActivity extends BaseTopBarViewActivity {

    /**
     * Extra keys written by startActivity and read back by initIntent.
     */
    private static final String H5_URL = "h5_url";
    private static final String H5_TITLE = "h5_title";
    private static final String H5_DATA = "h5_data";


    private WebView webView;

    private String h5Url;
    private String h5Title;
    private String h5Data;

    private int page = 1;  // 由浏览历史决定，1=首页，2=第一级，3=第二级，以此类推

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected View initializeView() {
        return LayoutInflater.from(this).inflate(R.layout.qsc_activity_h5, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initIntent loads into webView and writes to the top
        // bar's title view.
        initViews();
        initIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);
    }

    /**
     * Steps back through web history first and only finishes when none is left. Each step sets
     * page from the history, so the caller's title comes back at the first level.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // The copy is taken before goBack, so its current index is the old position, and with
            // page = index + 1 that old index is the page number after stepping back. From index 2
            // (page 3), going back sets page to 2 and takes the title of item 1, the entry being
            // returned to.
            WebBackForwardList list = webView.copyBackForwardList();
            webView.goBack();
            page = list.getCurrentIndex();
            setTitle(list.getItemAtIndex(list.getCurrentIndex() - 1).getTitle());
            return;
        }
        finish();
    }

    private void initViews() {
        // Sending the top bar's back button through onBackPressed makes it step through the web
        // history too.
        mTopNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default lets the WebView load the navigation itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // History index 0 gives page 1, so the first loaded page keeps the caller's title,
                // and each deeper entry raises page by one.
                page = view.copyBackForwardList().getCurrentIndex() + 1;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the wait dialog and each finish dismisses it, including
                // loads of links clicked inside the page.
                showWaitDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissWaitDialog();
            }
        });
    }

    private void initIntent(Intent intent) {
        h5Url = intent.getStringExtra(H5_URL);
        h5Title = intent.getStringExtra(H5_TITLE);
        h5Data = intent.getStringExtra(H5_DATA);
        setTitle(h5Title);
        show(h5Url, h5Data);
    }

    /**
     * With neither a URL nor data there is nothing to show, so the screen closes. With both, both
     * loads are issued, the data load last.
     */
    private void show(String url, String data) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(data)) {
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(data)) {
            finish();
        }
    }

    /**
     * String arguments pick this overload over Activity.setTitle(CharSequence). On the first page
     * a non-null caller title wins over the page's own; elsewhere an empty title is ignored, so
     * the text already shown stays.
     */
    private void setTitle(String title) {
        if (page <= 1 && h5Title != null) {
            mTopNavigationBar.getTitleView().setText(h5Title);
        } else if (!TextUtils.isEmpty(title)) {
            mTopNavigationBar.getTitleView().setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before the base class tears down
        // the activity.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public static void startActivity(Context context, String title, String url, String data) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(H5_TITLE, title);
        intent.putExtra(H5_URL, url);
        intent.putExtra(H5_DATA, data);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
