/*
 * Drives LoginActivity, QSCLoginActivity and WXEntryActivity under Robolectric against
 * MutualPayEndpoints, which records each code sent to a mobile and each WeChat code bound to a
 * mobile. The tests type into the screen's fields, press its buttons, and wait with the shared
 * await helper on the latest toast, on AccountManager's account or on the activity finishing.
 * setUp starts the payment test environment and empties the account and both endpoint maps, so
 * each test begins logged out with nothing sent or bound.
 */
package com.melsarix.mutually.account.login;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.business.webview.export.WebViewActivity;
import com.melsarix.mutually.R;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.pay.PayTestEnv;
import com.melsarix.mutually.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.MutualPayEndpoints;

/**
 * Login with a mobile and the code sent to it, and WeChat login,
 * whose answer comes back through WXEntryActivity and is bound to a mobile on its first use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginScreenTest {

    /**
     * A mobile in the accepted format, used by both login tests.
     */
    private static final String MOBILE = "13800000021";

    @Before
    public void setUp() throws Exception {
        PayTestEnv.start();
        AccountManager.instance.clear();
        MutualPayEndpoints.sentCodes.clear();
        MutualPayEndpoints.bindings.clear();
    }

    @Test
    public void loginWithTheCodeSentToTheMobile() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the format check before any code is requested.
        type(activity, R.id.mobile, "1380000");
        activity.findViewById(R.id.request_verify_code).performClick();
        await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.mobile, MOBILE);
        activity.findViewById(R.id.request_verify_code).performClick();
        await(() -> MutualPayEndpoints.sentCodes.containsKey(MOBILE) && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The request button stays disabled once the code has been sent.
        assertFalse(activity.findViewById(R.id.request_verify_code).isEnabled());

        String code = MutualPayEndpoints.sentCodes.get(MOBILE);
        // Builds a wrong code by changing only the first digit, a leading 1 to 2 and anything else
        // to 1, so it never equals the sent code; for a sent 1234 the typed code is 2234.
        type(activity, R.id.verify_code, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        activity.findViewById(R.id.login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountManager.instance.get());

        type(activity, R.id.verify_code, code);
        activity.findViewById(R.id.login).performClick();
        // A successful login both stores the account and finishes the activity.
        await(() -> AccountManager.instance.get() != null && activity.isFinishing());
        assertEquals(MOBILE, AccountManager.instance.get().getPhone());
    }

    @Test
    public void weixinLoginIsBoundToAMobileOnFirstUse() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This WeChat code has no bound mobile yet, so the screen asks for one and stores no
        // account.
        weixinAnswers("wx-code-1");
        await(() -> activity.getString(R.string.login_bind_mobile).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountManager.instance.get());

        // The mobile login now carries the WeChat account and binds it.
        type(activity, R.id.mobile, MOBILE);
        activity.findViewById(R.id.request_verify_code).performClick();
        await(() -> MutualPayEndpoints.sentCodes.containsKey(MOBILE));
        type(activity, R.id.verify_code, MutualPayEndpoints.sentCodes.get(MOBILE));
        activity.findViewById(R.id.login).performClick();
        await(() -> AccountManager.instance.get() != null);
        // The binding is keyed by the WeChat code and holds the mobile that signed in with it.
        assertEquals(MOBILE, MutualPayEndpoints.bindings.get("wx-code-1"));

        AccountManager.instance.clear();
        // On a fresh screen of the other login activity, the same WeChat code now signs straight
        // in to the bound mobile.
        QSCLoginActivity again = Robolectric.buildActivity(QSCLoginActivity.class).setup().get();
        weixinAnswers("wx-code-1");
        await(() -> AccountManager.instance.get() != null && again.isFinishing());
        assertEquals(MOBILE, AccountManager.instance.get().getPhone());
    }

    @Test
    public void agreementLinkOpensTheAgreementOnce() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.setAgreementUrl("http://agreement.example/a.html");
        TextView agreement = activity.findViewById(R.id.agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda hand out the started intent, since a lambda
        // captures only effectively final locals.
        await(() -> (opened[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("http://agreement.example/a.html", opened[0].getStringExtra("url"));
        // Waits, then idles the main looper so that any later posted start would be recorded; the
        // queue must then be empty, so the link opened one screen.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** WeChat opens its entry screen with the user's authorisation. */
    private static void weixinAnswers(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is a successful authorisation, and the code is what the login passes on.
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        // The entry screen closes itself once it has handed the answer on.
        assertTrue(entry.isFinishing());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
