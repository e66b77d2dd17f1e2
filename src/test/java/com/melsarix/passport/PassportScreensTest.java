/*
 * Drives the newer passport screens under Robolectric, with every test starting from
 * PassportTestEnv.init, which empties the endpoint maps and returns the Events listener the SDK
 * reports to. Login screens are opened the way the app opens them, by calling PassportSdk and
 * building the intent it started. Bind-phone tests first sign in a third-party account, which has
 * no phone, and then wait for the screen's loading dialog to close before typing. Country-picker
 * results are fed back with receiveResult, and the helpers bindLocalNumber and japan check that a
 * local number is sent with the picked country. Tests end by asserting what the listener heard and
 * the phone stored on the user in PassportEndpoints.
 */
package com.melsarix.passport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsarix.passport.ui.page.LoginActivity;
import com.melsarix.passport.ui.page.LoginBindPhoneActivity;
import com.melsarix.passport.ui.page.WebViewActivity;
import com.melsarix.passport.ui.page.bindforsettings.BindPhoneActivity;
import com.melsarix.passport.ui.page.countryselect.CountryDisplayBean;
import com.melsarix.passport.ui.page.countryselect.CountrySelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.PassportEndpoints;

import static com.melsarix.passport.PassportTestEnv.PHONE;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party login, country select, the agreement page, bind phone from settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportScreensTest {

    /**
     * A fresh listener for each test; its fields record onLogin, onBindSucess and onBindFail
     * calls.
     */
    private PassportTestEnv.Events events;
    private Application app;

    @Before
    public void setUp() throws Exception {
        events = PassportTestEnv.init();
        // The application Robolectric builds for this test, which PassportSdk uses to start its
        // screens.
        app = RuntimeEnvironment.getApplication();
    }

    private LoginActivity openLogin() {
        // login starts LoginActivity from the application context, so its intent is read from the
        // application's record.
        PassportSdk.login(app, null);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * An exact 1080×1920 measure and layout makes a RecyclerView bind its visible rows, so
     * getChildAt and getChildCount see them.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void weixinLoginEndsAsAnAppThatIsNotInstalled() throws Exception {
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        RecyclerView buttons = login.findViewById(R.id.rv_third_part_login);
        layout(buttons);
        // Only one third-party button is configured, and the test clicks it.
        assertEquals(1, buttons.getChildCount());

        buttons.getChildAt(0).performClick();
        // The click has to end in this failure toast, with no session stored and the login screen
        // still open.
        await(() -> "授权失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PassportSdk.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void countryPickedFromTheListComesBackToTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.ll_location).performClick();
        // The location row starts the country list for result; the test keeps the intent so it can
        // deliver the answer later.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CountrySelectActivity.class.getName(), pick.getComponent().getClassName());

        CountrySelectActivity select = Robolectric.buildActivity(CountrySelectActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        layout(list);
        View japan = null;
        // Scans only the rows bound by the layout above; rows without a R.id.chinese view are
        // skipped, and the last row with the matching name wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.chinese);
            if (name != null && "日本".contentEquals(name.getText())) {
                japan = list.getChildAt(i);
            }
        }
        assertNotNull(japan);
        japan.performClick();
        // Picking a country finishes the list with a result intent, which the test hands to the
        // login screen next.
        assertTrue(select.isFinishing());

        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The country's tel "81" is shown with a leading plus.
        assertEquals("+81", ((TextView) login.findViewById(R.id.tv_location_number)).getText().toString());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity login = openLogin();
        TextView protocol = login.findViewById(R.id.tv_register_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // Exactly two spans are expected, and the first one is the agreement link.
        assertEquals(2, links.length);
        links[0].onClick(protocol);

        // The web page is started through the application, not the activity, so it is read from
        // the application's record.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(app.getString(R.string.reg_agreement_rul), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bindPhoneFromSettingsBindsTheCodeCheckedPhone() throws Exception {
        BindPhoneActivity bind = openBindPhone();
        assertFalse(bind.isFinishing());

        ((TextView) bind.findViewById(R.id.et_phone_number)).setText(PHONE);
        bind.findViewById(R.id.tv_verify_code).performClick();
        // Binding from settings asks under the "bind_phone" scene, so the code is stored as
        // "bind_phone:" plus the phone.
        await(() -> PassportEndpoints.smsCodes.containsKey("bind_phone:" + PHONE));
        assertFalse(bind.isFinishing());

        ((TextView) bind.findViewById(R.id.et_verify_code)).setText(PassportEndpoints.smsCodes.get("bind_phone:" + PHONE));
        bind.findViewById(R.id.btn_login_in).performClick();
        // onBindSucess reports the phone, not a user id.
        await(() -> events.bound != null);
        assertEquals(PHONE, events.bound);
        // signInThirdparty("c0de") with auth key "wx-key" produces the user "oauth-wx-key-c0de",
        // and binding gives it the phone.
        assertEquals(PHONE, PassportEndpoints.users.get("oauth-wx-key-c0de").phone);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindPhoneVoiceCodeLinkSendsACodeAndCloseLeaves() throws Exception {
        BindPhoneActivity bind = openBindPhone();

        ((TextView) bind.findViewById(R.id.et_phone_number)).setText(PHONE);
        // The voice-code link files its code under the same "bind_phone" key as the text-code
        // link.
        bind.findViewById(R.id.tv_send_voice_verify_code).performClick();
        await(() -> PassportEndpoints.smsCodes.containsKey("bind_phone:" + PHONE));
        bind.findViewById(R.id.close_btn).performClick();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindPhoneTopBarBackTellsTheBindPhoneListener() throws Exception {
        BindPhoneActivity bind = openBindPhone();

        bind.findViewById(R.id.btn_left).performClick();
        // The back button in the top bar reports a cancel to the bind listener as a failure with
        // this exact message.
        assertEquals("您已取消绑定手机号任务", events.bindFailure);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void loginBindPhoneKeepsTheThirdpartyLoginWhenRecreated() throws Exception {
        PassportTestEnv.signInThirdparty("c0de");
        // Recreation must not drop the third-party session signed in above.
        Robolectric.buildActivity(LoginBindPhoneActivity.class).setup().recreate();

        assertTrue(PassportSdk.isLogin());
    }

    @Test
    public void loginBindPhoneBindsALocalNumberOfThePickedCountry() throws Exception {
        PassportTestEnv.signInThirdparty("c0de");
        LoginBindPhoneActivity bind = Robolectric.buildActivity(LoginBindPhoneActivity.class).setup().get();
        bind.findViewById(R.id.ll_location).performClick();
        // Answers the country request with Japan in the "country" extra, as the picker would.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("country", japan()));

        bindLocalNumber(bind);
        // On this screen a finished bind reaches onLogin, not onBindSucess.
        await(() -> events.login != null);
        // The stored phone is the local number, with no "+81" prefix.
        assertEquals("9012345678", PassportEndpoints.users.get("oauth-wx-key-c0de").phone);
    }

    @Test
    public void bindPhoneFromSettingsKeepsThePickedCountryWhenRecreatedAndBindsItsLocalNumber() throws Exception {
        PassportTestEnv.signInThirdparty("c0de");
        PassportSdk.bindPhone(app);
        org.robolectric.android.controller.ActivityController<BindPhoneActivity> controller =
                Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The screen loads on open; typing before its dialog closes would race that load.
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        BindPhoneActivity bind = controller.get();
        bind.findViewById(R.id.ll_location).performClick();
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("country", japan()));
        // Recreates after the pick, so the country has to survive the rebuild; the new instance
        // loads again, hence the second wait.
        bind = controller.recreate().get();
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        bindLocalNumber(bind);
        await(() -> events.bound != null);
        assertEquals("9012345678", PassportEndpoints.users.get("oauth-wx-key-c0de").phone);
    }

    /** Binds a local number, which the screen must send with the picked country, Japan. */
    private static void bindLocalNumber(Activity bind) throws Exception {
        ((TextView) bind.findViewById(R.id.et_phone_number)).setText("9012345678");
        // The code key holds the bare local number.
        bind.findViewById(R.id.tv_verify_code).performClick();
        await(() -> PassportEndpoints.smsCodes.containsKey("bind_phone:9012345678"));
        // smsCountries records the country code sent with the request, and it must be Japan's
        // "JP".
        assertEquals("JP", PassportEndpoints.smsCountries.get("bind_phone:9012345678"));
        ((TextView) bind.findViewById(R.id.et_verify_code)).setText(PassportEndpoints.smsCodes.get("bind_phone:9012345678"));
        bind.findViewById(R.id.btn_login_in).performClick();
    }

    private static CountryDisplayBean japan() {
        // Gson builds the bean from its fields: chinese for the name, code "JP" and tel "81".
        return new com.google.gson.Gson().fromJson("{\"chinese\":\"日本\",\"code\":\"JP\",\"tel\":\"81\"}", CountryDisplayBean.class);
    }

    /** A signed-in third-party user opens the bind-phone screen from settings; its loading ends. */
    private BindPhoneActivity openBindPhone() throws Exception {
        PassportTestEnv.signInThirdparty("c0de");
        PassportSdk.bindPhone(app);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Requires a dialog before checking that it has closed, so the wait covers both its
        // appearance and its dismissal.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return bind;
    }
}
