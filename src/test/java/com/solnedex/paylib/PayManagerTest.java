/*
 * Pays orders through PayManager.getInstance().pay and checks the PayResult produced for each pay
 * type. setUp prepares the app headers with Initializer.init and ContextHolder, and the passport
 * with PassportTestEnv.init, before building the Activity. The order helper gives each call its
 * own productId so the order can be found again in SdkEndpoints.orders. The pay helper blocks in
 * PassportTestEnv.await until the callback has stored a result. The web pay types return no
 * result; instead they start an Activity whose intent data is the pay URL, which the test reads
 * back from the Activity's shadow.
 */
package com.solnedex.paylib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;

import com.alvivel.pedometer.util.ContextHolder;
import com.google.gson.JsonObject;
import com.melsarix.passport.PassportTestEnv;
import com.solnedex.paylib.model.PayResult;
import com.solnedex.paylib.model.UnifiedOrder;
import com.solnedex.paylib.web.RenewalRequest;
import com.solnedex.paylib.web.WebUrlRequest;
import com.tools.Initializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.SdkEndpoints;

/**
 * Paying an order through PayManager, each pay type reaching its SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayManagerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // the pay requests carry the app's and the passport's headers, so both are set up as the
        // app's start does (with an ASCII app name: HeaderInterceptor sends it as a header value,
        // which OkHttp refuses for the app's Chinese name)
        Application app = RuntimeEnvironment.getApplication();
        Initializer.init(app, false, false, false, "com.melsarix.mutually", "release", "", 3001009,
                "3.1.9", "health", "qsb");
        ContextHolder.setAppContext(app);
        PassportTestEnv.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alipayAppRenewalIsOrderedAndAnswersUnpaid() {
        UnifiedOrder order = order("alipay_app", 990);

        PayResult result = pay(new RenewalRequest(activity, order), "alipay_app");

        // The result carries state code 1004 and echoes the pay type it was asked for.
        assertEquals(1004, result.payState);
        assertEquals("alipay_app", result.payType);
        // Filtering by this test's productId picks out its own order from those stored by other
        // tests, and its stored totalAmount must equal the 990 that was sent.
        JsonObject stored = SdkEndpoints.orders.values().stream()
                .filter(o -> o.get("productId").getAsString().equals(order.productId)).findFirst().get();
        assertEquals(990, stored.get("totalAmount").getAsLong());
    }

    @Test
    public void resultCodesForMissingWeChatAndFailedOrder() {
        // The wx_app type ends with state 1000 and the pay_weixin_no_install message.
        PayResult wx = pay(new RenewalRequest(activity, order("wx_app", 990)), "wx_app");
        assertEquals(1000, wx.payState);
        assertEquals(activity.getString(R.string.pay_weixin_no_install), wx.message);

        // This order differs from the successful alipay_app one only in its amount of 0. Here the
        // result is state 1007 with the pay_order_create_error message.
        PayResult failed = pay(new RenewalRequest(activity, order("alipay_app", 0)), "alipay_app");
        assertEquals(1007, failed.payState);
        assertEquals(activity.getString(R.string.pay_order_create_error), failed.message);
    }

    @Test
    public void webPayTypesHandTheirUrlToThePayApp() {
        WebView webView = new WebView(activity);
        // Launching with wx_mweb starts an Activity whose data string is the given URL, unchanged.
        PayLauncher.launch(activity, webView, "weixin://wap/pay?prepayid=wx1", "wx_mweb");
        Intent wx = shadowOf(activity).getNextStartedActivity();
        assertEquals("weixin://wap/pay?prepayid=wx1", wx.getDataString());

        String alipay = "alipays://platformapi/startapp?saId=10000007";
        // The alipay_wap request is passed a null callback, and it too ends in a started Activity
        // carrying the URL as its data.
        PayManager.getInstance().pay(new WebUrlRequest(activity, webView, alipay), "alipay_wap", null);
        assertEquals(alipay, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static UnifiedOrder order(String payType, long amount) {
        UnifiedOrder order = new UnifiedOrder();
        order.payType = payType;
        // The productId joins the uptime in milliseconds and the amount. Calls made at different
        // moments, or with different amounts, therefore get different ids.
        order.productId = "policy-" + SystemClock.uptimeMillis() + "-" + amount;
        order.subject = "续费";
        order.totalAmount = amount;
        return order;
    }

    private static PayResult pay(com.solnedex.paylib.web.BaseRequest request, String payType) {
        AtomicReference<PayResult> answer = new AtomicReference<>();
        // answer::set serves as the callback. An interrupt while waiting is rethrown as an
        // AssertionError, so callers need not declare InterruptedException.
        PayManager.getInstance().pay(request, payType, answer::set);
        try {
            PassportTestEnv.await(() -> answer.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return answer.get();
    }
}
