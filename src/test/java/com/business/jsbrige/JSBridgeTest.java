/*
 * Checks the JS bridge by feeding it page messages and reading the script it loads into a
 * Robolectric WebView, and checks the URL blacklist rules. Answers go out as javascript: URLs that
 * call window.JSBridge._handleMessageFromNative, with the callbackId echoed as responseId. Native
 * calls to the page go out the same way, and the page's answer comes back through handleMessage.
 */
package com.business.jsbrige;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.business.router.blacklist.UrlBlacklist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JS bridge's dispatch and callback format; the external-link blacklist rules. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private WebView webView;
    private JSBridge bridge;

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication());
        bridge = new JSBridge(RuntimeEnvironment.getApplication(), webView);
        // Page errors and events go to a listener that ignores them.
        bridge.init(new NoOpListener(), GlobalJSHandler.getInstance());
    }

    private String answer(String message) {
        bridge.handleMessage(message);
        // The answer is loaded on the main thread, so the looper is idled before the last loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void syncApiAnswersThroughTheCallback() {
        String script = answer("{\"handlerName\":\"Device.getDeviceInfo\",\"data\":{},\"callbackId\":\"cb_1\"}");
        assertTrue(script, script.startsWith("javascript:window.JSBridge && window.JSBridge._handleMessageFromNative({"));
        assertTrue(script, script.contains("\"responseId\":\"cb_1\""));
        // The device info sent back includes product qsb.
        assertTrue(script, script.contains("\"product\":\"qsb\""));
    }

    @Test
    public void unknownApiIsAnsweredUnsupported() {
        String script = answer("{\"handlerName\":\"Nothing.here\",\"callbackId\":\"cb_2\"}");
        assertTrue(script, script.contains("\"responseId\":\"cb_2\""));
        assertTrue(script, script.contains("UN-SUPPORTED API"));
        // A method that is no JSBAPI_ of a real handler goes to the default handler too.
        script = answer("{\"handlerName\":\"Device.getClass\",\"callbackId\":\"cb_3\"}");
        assertTrue(script, script.contains("UN-SUPPORTED API"));
    }

    @Test
    public void permissionRequestOutsideAnActivityIsAnswered() {
        String script = answer("{\"handlerName\":\"Permission.requestPermission\",\"data\":{\"permissions\":[\"android.permission.CAMERA\"]},\"callbackId\":\"cb_4\"}");
        // String.valueOf keeps the message printable if no script was loaded.
        assertTrue(String.valueOf(script), script != null && script.contains("\"responseId\":\"cb_4\""));
        // Made with the application context rather than an Activity, the request is answered with
        // status −2.
        assertTrue(script, script.contains("\"status\":-2"));
    }

    @Test
    public void pageAnswersReachTheNativeCallback() {
        final String[] got = new String[1];
        // Calls the page's onActivityResume handler; the lambda keeps what the page answers.
        bridge.callHandler("onActivityResume", null, response -> got[0] = String.valueOf(response));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("\"handlerName\":\"onActivityResume\""));
        // A page answer under responseId native_cb_1 is taken as the answer to that first native
        // call.
        answer("{\"responseId\":\"native_cb_1\",\"responseData\":{\"ok\":1}}");
        // responseData reaches the callback as its JSON text.
        assertTrue(String.valueOf(got[0]), "{\"ok\":1}".equals(got[0]));
    }

    @Test
    public void externalLinksToWebPagesAreBlocked() {
        // Plain web pages and the app's own webview route are blocked; other app routes and the
        // empty string are not.
        assertTrue(UrlBlacklist.isBlacklisted("https://www.sample.example/"));
        assertTrue(UrlBlacklist.isBlacklisted("qsb://policy.app.example/main/activity/webview?url=x"));
        assertFalse(UrlBlacklist.isBlacklisted("qsb://policy.app.example/main/activity/settings_about"));
        assertFalse(UrlBlacklist.isBlacklisted(""));
    }

    private static class NoOpListener implements WebViewClientListener {
        public void onReceivedError(WebView v, int c, String d, String u) { }
        public void onReceivedSslError(WebView v, android.webkit.SslErrorHandler h, android.net.http.SslError e) { }
        public void onReceivedHttpError(WebView v, android.webkit.WebResourceRequest r, android.webkit.WebResourceResponse e) { }
        public void onPageFinished(WebView v, String u) { }
        public void onPageStarted(WebView v, String u, android.graphics.Bitmap b) { }
        /**
         * Returning false leaves URL loading to the WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView v, String u) { return false; }
    }
}
