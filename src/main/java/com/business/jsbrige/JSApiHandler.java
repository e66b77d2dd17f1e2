package com.business.jsbrige;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of the JS API handlers in com.business.jsbrige.impl: JSBridge finds a handler by its class
 * name and calls its method JSBAPI_&lt;name&gt;(JSONObject). A method that returns a JSONObject
 * answers at once; a void method answers later through JSBridge.callback.
 */
public abstract class JSApiHandler {
    protected final WebView webView;
    protected final Context webViewContext;

    public JSApiHandler(Context context, WebView webView) {
        this.webViewContext = context;
        this.webView = webView;
    }
}
