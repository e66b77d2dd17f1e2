/*
 * Shows the privacy policy in a dialog built around a WebView and reports the user's choice to a
 * PrivacyListener. The first showPolicy call builds the dialog, its WebView and its buttons once,
 * and each later call reloads the URL into the same WebView. While a page loads, the WebView
 * client shows a loading dialog and hides it when the page finishes. The right button reports
 * agreement and the other dismisses the dialog and reports refusal. close hides the dialog, and
 * release drops it and the context.
 */
package com.caldevo.main.modules.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solnedex.base.dialog.CommonViewDialog;
import com.solnedex.base.dialog.LoadingDialog;
import com.caldevo.main.R;
import com.tools.utils.ScreenUtils;
import com.xiao.nicevideoplayer.LogUtil;

/**
 * description：在对话框中展示用户协议
 */

public class PrivacyPolicyDialog {
    /**
     * Read only in the button click handler of the policy dialog.
     */
    private PrivacyListener listener;

    public interface PrivacyListener {
        void onAgree();

        void onDisagree();
    }

    private Context context;
    private LoadingDialog privacyPolicyLoader;
    private CommonViewDialog hintDialog;
    private WebView webView;

    public PrivacyPolicyDialog(Context context) {
        this.context = context;
    }

    public void setPrivacyListener(PrivacyListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the loading dialog once and reuses it for every page load; the WebView client calls
     * this with a null message on each page start.
     */
    private void showLoading(String loadingText) {
        if (privacyPolicyLoader == null) {
            privacyPolicyLoader = new LoadingDialog(context);
        }
        privacyPolicyLoader.showMessage(loadingText);
    }

    /**
     * Does nothing if no page load has started yet, since the loader is only created in
     * showLoading.
     */
    private void hideLoading() {
        if (privacyPolicyLoader != null) {
            privacyPolicyLoader.dismiss();
        }
    }

    /**
     * Dismisses the policy dialog but keeps it and its WebView, so a later showPolicy reuses them.
     */
    public void close() {
        if (hintDialog != null) hintDialog.dismiss();
    }

    /**
     * The dialog, WebView, buttons and handlers are built only on the first call; later calls skip
     * that block and just load the given URL into the existing WebView and show the dialog again.
     */
    public void showPolicy(final String hintUrl) {
        if (hintDialog == null) {
            hintDialog = new CommonViewDialog(context, false);
            hintDialog.setScale(0.9f, 0);

            hintDialog.setTitleText(context.getResources().getString(R.string.privacy_policy));
            hintDialog.setOnBackListener(new CommonViewDialog.OnBackListener() {
                @Override
                public void onBack() {
                    // When the WebView has no earlier page, the back action does nothing here.
                    if (webView != null && webView.canGoBack()) webView.goBack();
                }
            });
            webView = new WebView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Height is three fifths of the screen: a 1920 px screen gives 1920 * 3 / 5 = 1152 px,
            // and multiplying before dividing keeps the integer result exact.
            params.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
            webView.setLayoutParams(params);
            webView.requestFocus(View.FOCUS_DOWN);
            initWebView(webView);
            hintDialog.addCustomView(webView);

            hintDialog.setLeftText("不同意");
            hintDialog.setRightText("同意并继续");

            hintDialog.setClickListener(new CommonViewDialog.OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // setPrivacyListener must be called before a button is tapped, as the listener is
                    // used without a null check. Agree leaves the dialog open; only the other
                    // button dismisses it before notifying.
                    if (view.getId() == R.id.btn_right) listener.onAgree();
                    else {
                        hintDialog.dismiss();
                        listener.onDisagree();
                    }
                }
            });
        }
        webView.loadUrl(hintUrl);
        hintDialog.show();
    }

    private void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) //21 5.0
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //支持http和https混合
        }
        // Returning false keeps links inside this WebView, and the page start and finish hooks
        // drive the loading dialog, so each navigation, back navigation included, shows and then
        // hides it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("----->>>url：" + url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    /**
     * Each dialog is dismissed and dropped only if it is showing at this moment; a hidden one is
     * kept, while the context is cleared in every case.
     */
    public void release() {
        if (privacyPolicyLoader != null && privacyPolicyLoader.isShowing()) {
            privacyPolicyLoader.dismiss();
            privacyPolicyLoader = null;
        }
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            hintDialog = null;
        }
        context = null;
    }
}
