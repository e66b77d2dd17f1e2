/*
 * Carries JSON messages both ways between a WebView page and app code. Calls from the page arrive
 * on send and move to the main thread. handleMessage then either answers a pending callHandler
 * callback or runs a request on a cached reflective handler, falling back to the default handler.
 * Every outgoing message passes through dispatch, so init must run before the page loads.
 */
package com.business.jsbrige;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tools.utils.LogUtils2;
import com.tools.utils.thread.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between a page's JavaScript and the app.
 * <p>
 * The page sends {"handlerName": "&lt;Handler&gt;.&lt;name&gt;", "data": {...}, "callbackId": "..."}
 * through window.JSBridge.send(json); the bridge calls JSBAPI_&lt;name&gt;(data) of the JSApiHandler
 * com.business.jsbrige.impl.&lt;Handler&gt;, or the default handler for any other message, and answers
 * with {"responseId": callbackId, "responseData": {...}}. The page answers the app's own messages
 * (callHandler) the same way. Every message to the page goes to
 * window.JSBridge._handleMessageFromNative(json).
 */
public class JSBridge {
    private static final String TAG = "JSBridge";
    public static final String JS_INTERFACE = "JSBridge";
    /**
     * The && guard makes the script do nothing when the page has no window.JSBridge. %s takes the
     * message's JSON text, which JavaScript reads as an object literal.
     */
    private static final String JS_DISPATCH = "javascript:window.JSBridge && window.JSBridge._handleMessageFromNative(%s);";
    private static final String HANDLER_PACKAGE = "com.business.jsbrige.impl.";
    private static final String API_PREFIX = "JSBAPI_";
    /** Where a call's callback id travels inside the data handed to its handler. */
    public static final String KEY_CALLBACK_ID = "__callback_id";

    private final Context context;
    private final WebView webView;
    private JSMessageHandler defaultHandler;
    /**
     * Handler instances by short name, created on first use and reused afterwards, so a handler
     * keeps its state for this WebView.
     */
    private final Map<String, JSApiHandler> handlers = new HashMap<String, JSApiHandler>();
    /**
     * callHandler callbacks waiting for the page's answer, keyed by their native_cb_ id. Each one
     * is removed when its first answer arrives.
     */
    private final Map<String, JSResponseCallback> responseCallbacks = new HashMap<String, JSResponseCallback>();
    private long uniqueId = 0;

    public JSBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public void init(final WebViewClientListener listener, JSMessageHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        // Exposes this object to the page as window.JSBridge. Of its methods, only send is marked
        // @JavascriptInterface, so only send can be called from the page.
        webView.addJavascriptInterface(this, JS_INTERFACE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                listener.onReceivedSslError(view, handler, error);
                // After the listener has run, the default WebViewClient handling runs too, and it
                // cancels the load.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                listener.onReceivedHttpError(view, request, errorResponse);
            }
        });
    }

    /** Called by the page's JavaScript, on a WebView thread. */
    @JavascriptInterface
    public void send(final String message) {
        // JavaScript calls arrive on a WebView background thread. Moving them to the main thread
        // keeps the WebView calls and both HashMaps on one thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleMessage(message);
            }
        });
    }

    /** Handles one message from the page, on the main thread. */
    public void handleMessage(String message) {
        JSONObject msg;
        try {
            // Text that is not a JSON object is logged and dropped with no answer, since its
            // callback id cannot be read.
            msg = new JSONObject(message);
        } catch (JSONException e) {
            log(TAG, "handleMessage", "not a message: " + message);
            return;
        }

        // A responseId marks the page's answer to callHandler. The matching callback is removed
        // and called with responseData, which is null when missing. An unknown id does nothing.
        String responseId = msg.optString("responseId", null);
        if (!TextUtils.isEmpty(responseId)) {
            invokeCallback(responseCallbacks.remove(responseId), msg.optJSONObject("responseData"));
            return;
        }

        // Handlers always receive an object: a missing or non-object data becomes {}.
        JSONObject data = msg.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        String callbackId = msg.optString("callbackId", null);
        if (!TextUtils.isEmpty(callbackId)) {
            // The callback id travels inside the data, so a handler that answers later needs only
            // its input to call callback.
            putParams(data, KEY_CALLBACK_ID, callbackId);
        }

        final JSONObject in = data;
        String handlerName = msg.optString("handlerName", "");
        // The name is split at the first dot, so Device.getInfo asks Device for JSBAPI_getInfo. A
        // name with no dot, or one that starts with a dot, goes to the default handler.
        int dot = handlerName.indexOf('.');
        if (dot > 0) {
            JSApiHandler handler = getHandler(handlerName.substring(0, dot));
            if (handler != null) {
                try {
                    Method api = handler.getClass().getMethod(API_PREFIX + handlerName.substring(dot + 1), JSONObject.class);
                    traceCall(handlerName.substring(0, dot), api.getName(), "START");
                    Object result = api.invoke(handler, in);
                    // A returned JSONObject is sent as the answer at once. A void or any other
                    // result sends nothing, and the handler answers later through callback.
                    if (result instanceof JSONObject) {
                        callback(webView, in, (JSONObject) result);
                    }
                    return;
                } catch (NoSuchMethodException e) {
                    // not an API of this handler: the default handler answers
                } catch (Exception e) {
                    LogUtils2.error(TAG, "call " + handlerName + " failed", e);
                    // Any other failure, including one thrown by the API itself, is answered as
                    // {"error": text of the exception}, so the page's callback still fires.
                    callback(webView, in, putParams(null, "error", String.valueOf(e)));
                    return;
                }
            }
        }

        // This is reached when no handler class or API method matches. The default handler
        // receives the whole message and replies through in; with no default handler, the message
        // gets no answer.
        if (defaultHandler != null) {
            defaultHandler.handleMessage(msg, new JSResponseCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    callback(webView, in, response);
                }
            });
        }
    }

    private JSApiHandler getHandler(String name) {
        JSApiHandler handler = handlers.get(name);
        // Names that contain anything other than letters, digits and underscore are never loaded,
        // so a handler class always sits directly in HANDLER_PACKAGE.
        if (handler == null && name.matches("[A-Za-z0-9_]+")) {
            try {
                Class<?> type = Class.forName(HANDLER_PACKAGE + name);
                // Only JSApiHandler subclasses with a public (Context, WebView) constructor are
                // created. Failures are logged and return null, and they are not cached, so the
                // next call retries.
                if (JSApiHandler.class.isAssignableFrom(type)) {
                    Constructor<?> constructor = type.getConstructor(Context.class, WebView.class);
                    handler = (JSApiHandler) constructor.newInstance(context, webView);
                    handlers.put(name, handler);
                }
            } catch (Exception e) {
                log(TAG, "getHandler", "no handler " + name);
            }
        }
        return handler;
    }

    /** Sends the app's own message to the page's handler; the page's answer goes to callback. */
    public void callHandler(String handlerName, JSONObject data, JSResponseCallback callback) {
        JSONObject msg = putParams(null, "handlerName", handlerName);
        if (data != null) {
            putParams(msg, "data", data);
        }
        if (callback != null) {
            // An id is made only when an answer is wanted. Without a callback, the page is not
            // asked to answer.
            String callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callback);
            putParams(msg, "callbackId", callbackId);
        }
        dispatch(webView, msg);
    }

    /** Answers the page's call in (which carries its callback id) with out. */
    public static void callback(WebView webView, JSONObject in, JSONObject out) {
        String callbackId = getParams(in, KEY_CALLBACK_ID);
        // No callback id means the page asked for no answer, so nothing is sent.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject msg = putParams(null, "responseId", callbackId);
        // A null out still gets an answer, with {}. For example, in holding __callback_id cb_7 and
        // out {ok:true} sends {responseId: cb_7, responseData: {ok:true}}.
        putParams(msg, "responseData", out != null ? out : new JSONObject());
        dispatch(webView, msg);
    }

    /** Answers the page's call in with out, a JSON text. */
    public static void callbackWithString(WebView webView, JSONObject in, String out) {
        JSONObject response;
        try {
            // Text that is not a JSON object is wrapped, so done becomes {data: done}. A null out
            // fails to parse and then answers with {}.
            response = new JSONObject(out);
        } catch (Exception e) {
            response = putParams(null, "data", out);
        }
        callback(webView, in, response);
    }

    private static void dispatch(final WebView webView, JSONObject msg) {
        if (webView == null) {
            return;
        }
        final String script = String.format(JS_DISPATCH, msg.toString());
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A javascript: URL runs the script in the current page. WebView calls belong on
                // the main thread, so the load is posted there whatever thread the caller is on.
                webView.loadUrl(script);
            }
        });
    }

    public static JSONObject putParams(JSONObject params, String key, Object value) {
        // A null params starts a new object, and the result is never null. A failed put, such as a
        // NaN number, is logged and leaves that key out.
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            log(TAG, "putParams", e.getMessage());
        }
        return params;
    }

    public static JSONObject putParam(JSONObject params, String key, Object value) {
        return putParams(params, key, value);
    }

    /** The value under key as text, or null when there is none. */
    public static String getParams(JSONObject params, String key) {
        // The isNull check stops a JSON null from coming back as the text null. Other values
        // become text, so 5 gives 5.
        if (params == null || !params.has(key) || params.isNull(key)) {
            return null;
        }
        return params.optString(key);
    }

    public static String getParam(JSONObject params, String key) {
        return getParams(params, key);
    }

    public static boolean getBooleanParams(JSONObject params, String key, boolean defaultValue) {
        return params == null ? defaultValue : params.optBoolean(key, defaultValue);
    }

    public static JSONObject createResponse(JSONObject response, String key, String value) {
        return putParams(response, key, value);
    }

    public static void invokeCallback(JSResponseCallback callback, JSONObject response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    public static void log(String tag, String method, String message) {
        LogUtils2.debug(tag, method + ": " + message);
    }

    public static void traceCall(String handler, String method, String stage) {
        LogUtils2.debug(TAG, handler + "." + method + " " + stage);
    }
}
