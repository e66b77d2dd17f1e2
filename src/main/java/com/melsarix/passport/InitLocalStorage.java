/*
 * Preloads four WebViews on fixed pages so that each site's window.localStorage holds the current
 * login token. initWebView creates each view with JavaScript and DOM storage enabled, loads its
 * page, and sets a client whose onPageFinished calls loadUserInfo. loadUserInfo reads the token
 * from Passport.instance and, when one exists, writes it as JSON under the Qsc-Token key. On
 * KitKat and later it uses evaluateJavascript; on older versions it loads a javascript: URL and
 * reloads once. Instances come only from newInstance, which keeps a single shared object.
 */
package com.melsarix.passport;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.utils.QSCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class InitLocalStorage {

    private Context context;
    WebView webView1,webView2,webView4,webView6;

    /**
     * Double-checked creation: the context from the first call is kept and any later context is
     * ignored.
     */
    public static InitLocalStorage newInstance(Context context){
        if (initLocalStorage == null){
            synchronized (InitLocalStorage.class){
                if (initLocalStorage == null){
                    initLocalStorage = new InitLocalStorage(context);
                }
            }
        }
        return initLocalStorage;
    }

    private static InitLocalStorage initLocalStorage;

    private InitLocalStorage(Context context){
        this.context = context;
    }

    /**
     * Each call builds four new WebViews and replaces the fields; none is attached to a layout
     * here.
     */
    public void initWebView() {
        webView1 = new WebView(context);
        webView1.requestFocus(View.FOCUS_DOWN);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        webView1.loadUrl("https://m2.portal.example/blankforapp.html");
        VdsAgent.loadUrl((View) webView1, "https://m2.portal.example/blankforapp.html");
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUserInfo(view);
            }
        });
        webView2 = new WebView(context);
        webView2.requestFocus(View.FOCUS_DOWN);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setDomStorageEnabled(true);
        webView2.loadUrl("https://mutual.portal.example/blankforapp.html");
        VdsAgent.loadUrl((View) webView2, "https://mutual.portal.example/blankforapp.html");
        webView2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUserInfo(view);
            }
        });
        webView4 = new WebView(context);
        webView4.requestFocus(View.FOCUS_DOWN);
        webView4.getSettings().setJavaScriptEnabled(true);
        webView4.getSettings().setDomStorageEnabled(true);
        webView4.loadUrl("https://m.insurance.example/blankforapp.html");
        VdsAgent.loadUrl((View) webView4, "https://m.insurance.example/blankforapp.html");
        webView4.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUserInfo(view);
            }
        });
        webView6 = new WebView(context);
        webView6.requestFocus(View.FOCUS_DOWN);
        webView6.getSettings().setJavaScriptEnabled(true);
        webView6.getSettings().setDomStorageEnabled(true);
        // This view loads a site root rather than a blank page, but its token handling is the
        // same.
        webView6.loadUrl("https://health.portal.example");
        VdsAgent.loadUrl((View) webView6, "https://health.portal.example");
        webView6.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUserInfo(view);
            }
        });
    }

    private void loadUserInfo(WebView webView){
        // Nothing is written when no token is stored, so a logged-out state leaves localStorage
        // untouched.
        QSCToken qscToken =  Passport.instance.get();
        if (qscToken != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", qscToken.accessToken);
                jsonObject.put("expires_in", qscToken.expires);
                // expires_in carries expires and cli_create_time carries serverTimestamp. If a put
                // throws, the object keeps the keys added before it.
                jsonObject.put("cli_create_time", qscToken.serverTimestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The JSON text sits inside single quotes in the script, so the stored item is the
                // raw JSON string.
                String setItem = "window.localStorage.setItem('Qsc-Token'" + ",'" + jsonObject.toString() + "');";
                // Only this branch writes DeviceId, as "android." followed by the ANDROID_ID
                // setting.
                String setDeviceId = "window.localStorage.setItem('DeviceId'" + ",'" + "android." + getDeviceId() + "');";
                webView.evaluateJavascript(setItem, null);
                webView.evaluateJavascript(setDeviceId, null);
                // Reads the item back only to log it; the callback runs after the two writes
                // queued above.
                webView.evaluateJavascript("window.localStorage.getItem('Qsc-Token')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        QSCLog.d("value:=" + value);
                    }
                });

            } else {
                String url = "javascript:(function(){ var localStorage = window.localStorage;" +
                        "localStorage.setItem('Qsc-Token','" + jsonObject.toString() + "')})()";
                webView.loadUrl(url);
                VdsAgent.loadUrl((View) webView, url);
                // The tag marks a view as already reloaded. The reload fires onPageFinished again,
                // which rewrites the token but, with the tag set, does not reload a second time.
                if (webView.getTag() == null) {
                    webView.setTag(Boolean.TRUE);
                    webView.reload();
                }
            }
        }
    }

    /**
     * Reads the ANDROID_ID value from Settings.Secure through this object's context.
     */
    public String getDeviceId(){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
