/*
 * Drives the older PassportLoginActivity under Robolectric against the in-memory PassportEndpoints
 * maps. Each test first resets those maps through PassportTestEnv.init, then starts the pay
 * environment and empties AccountManager. The shared helper logInWithTheSmsCode fills in the
 * phone, waits for the code the screen requested under the "v3:" scene key, ticks the agreement
 * and taps login. It returns at once, so each caller awaits its own outcome: a stored session, an
 * account chooser started for result, or a cancelled choice. Other tests follow the agreement
 * spans to web pages through loadedUrl, and destroy the screen while a third-party request is
 * still pending.
 */
package com.melsarix.passport;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.business.modulation.sdk.export.view.EmbedListViewTest;
import com.caldevo.main.modules.webview.GlobalInnerWebViewActivity;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.passport.PassportLoginActivity;
import com.melsarix.mutually.pay.PayTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import com.melsarix.passport.model.SmsLoginModel;

import standin.PassportEndpoints;

import static com.melsarix.passport.PassportTestEnv.PHONE;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login screen set, reached through the mutual-aid PassportLoginActivity as the app sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderLoginScreenTest {

    @Before
    public void setUp() throws Exception {
        // Must run first, so the endpoint maps are empty before anything below touches them.
        PassportTestEnv.init();
        // the facade as the app sets it up (LoginApiImpl.init)
        PayTestEnv.start();
        // Clears any account left by an earlier test, so the await in the first test can only pass
        // on this test's login.
        AccountManager.instance.clear();
    }

    @Test
    public void logsInWithTheSmsCodeOnTheOlderScreen() throws Exception {
        PassportLoginActivity activity = logInWithTheSmsCode();
        // the module's listener stores the signed-in user
        await(() -> AccountManager.instance.get() != null);

        // The session's access token maps back to a user id in PassportEndpoints, which ties the
        // SDK's stored token to the account the server created.
        assertNotNull(Passport.instance.get());
        String userId = PassportEndpoints.accessTokens.get(Passport.instance.get().accessToken);
        assertEquals(PHONE, PassportEndpoints.users.get(userId).phone);
        assertEquals(userId, AccountManager.instance.get().getId());
        // A successful login closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneOfTheAccountsOfThePhoneIsChosenOnTheOlderScreen() throws Exception {
        // Two accounts under the same phone make the login return a choice instead of a session,
        // so the screen starts the chooser for result.
        PassportEndpoints.newUser(PHONE);
        PassportEndpoints.newUser(PHONE);
        PassportLoginActivity activity = logInWithTheSmsCode();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // getNext… removes the intent that the await above only peeked at.
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        AccountChooseActivity chooser = Robolectric.buildActivity(AccountChooseActivity.class, choose).setup().get();
        chooser.findViewById(R.id.btn_choose_account).performClick();
        await(chooser::isFinishing);
        // No row is tapped, so the test expects the chooser's button to sign in the first entry of
        // the "account_list" extra.
        SmsLoginModel.UserList first = choose.<SmsLoginModel.UserList>getParcelableArrayListExtra("account_list").get(0);
        assertEquals(first.userId, PassportEndpoints.accessTokens.get(Passport.instance.get().accessToken));
    }

    @Test
    public void backingOutOfTheAccountChooserLogsNoOneIn() throws Exception {
        PassportEndpoints.newUser(PHONE);
        PassportEndpoints.newUser(PHONE);
        PassportLoginActivity activity = logInWithTheSmsCode();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers a cancelled result with no data, as the back key on the chooser would; no
        // session may be stored and the screen stays open.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_CANCELED, null);
        assertNull(Passport.instance.get());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenWhileTheWeixinConfigLoadsIsSafe() throws Exception {
        ActivityController<PassportLoginActivity> controller = Robolectric.buildActivity(PassportLoginActivity.class).setup();
        RecyclerView thirdparties = controller.get().findViewById(R.id.rv_third_part_login);
        assertEquals(View.VISIBLE, thirdparties.getVisibility());
        // Without an exact measure and layout the RecyclerView binds no children, and
        // getChildAt(0) would be null.
        thirdparties.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        thirdparties.layout(0, 0, 720, 200);
        thirdparties.getChildAt(0).performClick();
        // Tears the screen down while the request started by the click is still in flight.
        controller.pause().stop().destroy();
        // the config reply arrives after the screen is gone
        for (int i = 0; i < 50; i++) {
            // About one second of idling lets the late reply run on the main looper; the test
            // passes if nothing throws.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void refusingThePrivacyPolicyShowsTheProtectionHint() {
        PassportLoginActivity activity = Robolectric.buildActivity(PassportLoginActivity.class).setup().get();
        TextView protocol = activity.findViewById(R.id.tv_register_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[1].onClick(protocol);
        // The second span opened the privacy dialog, which is the latest one shown.
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_disagree).performClick();
        assertFalse(privacy.isShowing());
        // After refusal the privacy dialog is gone and a newer dialog, the one with btn_confirm,
        // is the latest.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        PassportLoginActivity activity = Robolectric.buildActivity(PassportLoginActivity.class).setup().get();
        TextView protocol = activity.findViewById(R.id.tv_register_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        // loadedUrl consumes the started intent, so the second link below reads its own page.
        assertEquals(activity.getString(R.string.qsb_register_protocol_url), loadedUrl(activity));

        // the privacy dialog's link to the policy
        links[1].onClick(protocol);
        // The second link opens the privacy dialog again; the first span of its summary text leads
        // to the policy page.
        TextView summary = ShadowDialog.getLatestDialog().findViewById(R.id.tv_abstract);
        ((Spanned) summary.getText()).getSpans(0, summary.length(), ClickableSpan.class)[0].onClick(summary);
        assertEquals(activity.getString(R.string.url_privacy_policy_url), loadedUrl(activity));
    }

    /** The page the screen started last, opened, and the address its web view loads. */
    private static String loadedUrl(PassportLoginActivity activity) {
        // Takes and removes the most recent intent the screen started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        GlobalInnerWebViewActivity web = Robolectric.buildActivity(GlobalInnerWebViewActivity.class, page).setup().get();
        // The web view is found by searching the page's decor view, not by a view id.
        WebView view = EmbedListViewTest.find(web.getWindow().getDecorView(), WebView.class);
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Asks for a code on the older login screen, types it, agrees and logs in. */
    private static PassportLoginActivity logInWithTheSmsCode() throws Exception {
        // A fresh screen each call, so the returned activity is the one the caller inspects.
        PassportLoginActivity activity = Robolectric.buildActivity(PassportLoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText(PHONE);
        activity.findViewById(R.id.tv_verify_code).performClick();
        // Codes are keyed by scene and phone; the older screen asks under the "v3" scene.
        await(() -> PassportEndpoints.smsCodes.containsKey("v3:" + PHONE));
        ((TextView) activity.findViewById(R.id.et_verify_code)).setText(PassportEndpoints.smsCodes.get("v3:" + PHONE));
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // Returns without waiting, because callers await different results.
        activity.findViewById(R.id.btn_login_in).performClick();
        return activity;
    }
}
