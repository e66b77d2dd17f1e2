/*
 * A web view activity that rewrites each non-empty url not starting with DEFAULT_PREFIX into the
 * prefix plus the encoded url. It stores the result in the url field before loading it through
 * WebViewActivity.
 */
package com.caldevo.main.modules.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.webview.export.WebViewActivity;
import com.qihoo.productdatainfo.UrlUtils;

@Route(path = "")
public class GlobalSafeWebViewActivity extends WebViewActivity {
    private static final String DEFAULT_PREFIX = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith(DEFAULT_PREFIX)) {
                url = DEFAULT_PREFIX + UrlUtils.encodeValue(url);
            }
            this.url = url;
        }
        // An empty or null url reaches the superclass unchanged.
        super.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
