package com.caldevo.main.modules.webview;

import com.business.webview.export.WebViewActivity;

/**
 * The app's page for its own web pages (the older login's agreements), started by class name with
 * the extras url and title.
 */
public class GlobalInnerWebViewActivity extends WebViewActivity {
}
