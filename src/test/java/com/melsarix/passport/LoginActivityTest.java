/*
 * Runs phone and SMS code login through LoginActivity against PassportEndpoints, which records
 * sent SMS codes by purpose and phone, picture codes, and the country each code was sent for.
 * setUp calls PassportSdk.login with a return URI, takes the intent it starts and builds
 * LoginActivity from it. events records what the SDK reports, and events.login holds that URI once
 * login succeeds. sendCode types the phone, taps the code button and waits for a stored code,
 * giving each test the code the app would receive. The tests cover success, a wrong code, local
 * checks, a picked country, a picture code and choosing between accounts.
 */
package com.melsarix.passport;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.ui.page.AccountSelectActivity;
import com.melsarix.passport.ui.page.LoginActivity;
import com.melsarix.passport.ui.page.countryselect.CountryDisplayBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.PassportEndpoints;

import static com.melsarix.passport.PassportTestEnv.PHONE;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone + SMS code login through PassportSdk.login and the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private PassportTestEnv.Events events;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        events = PassportTestEnv.init();
        Application app = RuntimeEnvironment.getApplication();
        // The URI passed here is the value expected back in events.login after a successful login.
        PassportSdk.login(app, "qsb://policy.app.example/after");
        // login starts LoginActivity on the application instead of returning it, so the test takes
        // the intent from the shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String sendCode() throws InterruptedException {
        type(R.id.et_phone_number, PHONE);
        activity.findViewById(R.id.tv_verify_code).performClick();
        // Codes are keyed by "login_by_sms:" plus the phone, and the wait covers the asynchronous
        // request.
        await(() -> PassportEndpoints.smsCodes.containsKey("login_by_sms:" + PHONE));
        return PassportEndpoints.smsCodes.get("login_by_sms:" + PHONE);
    }

    @Test
    public void logsInWithTheSmsCodeTheServerSent() throws Exception {
        String code = sendCode();
        type(R.id.et_verify_code, code);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        // Success is seen through the SDK event, which arrives only after the login request
        // completes.
        await(() -> events.login != null);

        assertEquals("qsb://policy.app.example/after", events.login);
        assertTrue(PassportSdk.isLogin());
        assertEquals(PHONE, PassportSdk.getUserInfoManager().get().phone);
        // A successful login stores the phone on the user info and finishes the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndLeavesTheUserLoggedOut() throws Exception {
        String code = sendCode();
        // Of two fixed codes, the one that differs from the real code is typed, so the code
        // entered is always wrong.
        type(R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        // The error toast comes from the server's answer, so it is awaited rather than checked at
        // once.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(PassportSdk.isLogin());
        assertNull(events.login);
        // A refused code leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneCodeAndAgreementRulesStopTheRequests() throws Exception {
        // This number fails the phone rule, so the request is stopped locally: the toast shows at
        // once and no code is stored.
        type(R.id.et_phone_number, "2380013800");
        activity.findViewById(R.id.tv_verify_code).performClick();
        assertEquals(activity.getString(R.string.phone_rule_error), ShadowToast.getTextOfLatestToast());
        assertTrue(PassportEndpoints.smsCodes.isEmpty());

        String code = sendCode();
        // Typing only the first three characters of the code fails the code rule before any
        // request goes out.
        type(R.id.et_verify_code, code.substring(0, 3));
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        assertEquals(activity.getString(R.string.verify_code_rule_error), ShadowToast.getTextOfLatestToast());

        type(R.id.et_verify_code, code);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(false);
        activity.findViewById(R.id.btn_login_in).performClick();
        assertEquals(activity.getString(R.string.tost_agree_promit), ShadowToast.getTextOfLatestToast());
        // the code was not spent: no login request went out
        assertEquals(code, PassportEndpoints.smsCodes.get("login_by_sms:" + PHONE));
    }

    @Test
    public void aLocalNumberOfThePickedCountryGetsACodeForThatCountryAndLogsIn() throws Exception {
        activity.findViewById(R.id.ll_location).performClick();
        // The country picker is started for a result, and the test answers it directly with a
        // CountryDisplayBean built from JSON.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("country",
                new com.google.gson.Gson().fromJson("{\"chinese\":\"日本\",\"code\":\"JP\",\"tel\":\"81\"}", CountryDisplayBean.class)));
        // The number is typed without a country prefix, and the picked country goes along with the
        // code request.
        type(R.id.et_phone_number, "9012345678");
        activity.findViewById(R.id.tv_verify_code).performClick();
        await(() -> PassportEndpoints.smsCodes.containsKey("login_by_sms:9012345678"));
        // smsCountries records the country code sent with the request under the same key as the
        // code.
        assertEquals("JP", PassportEndpoints.smsCountries.get("login_by_sms:9012345678"));

        type(R.id.et_verify_code, PassportEndpoints.smsCodes.get("login_by_sms:9012345678"));
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        await(() -> events.login != null);
        assertEquals("9012345678", PassportSdk.getUserInfoManager().get().phone);
    }

    @Test
    public void pictureCodeIsAskedBeforeTheSms() throws Exception {
        // Adding the phone to pictureCodePhones makes the server ask for a picture code before it
        // sends any SMS.
        PassportEndpoints.pictureCodePhones.add(PHONE);
        type(R.id.et_phone_number, PHONE);
        activity.findViewById(R.id.tv_verify_code).performClick();
        await(() -> PassportEndpoints.pictureCodes.containsKey(PHONE));
        // No SMS code has gone out while the picture code is still outstanding.
        assertTrue(PassportEndpoints.smsCodes.isEmpty());

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((TextView) dialog.findViewById(R.id.passwordView)).setText(PassportEndpoints.pictureCodes.get(PHONE));
        await(() -> PassportEndpoints.smsCodes.containsKey("login_by_sms:" + PHONE));
    }

    @Test
    public void severalAccountsOfOnePhoneAreChosenFrom() throws Exception {
        // Two more users on the same phone make login answer with a list of accounts instead of
        // signing in.
        PassportEndpoints.newUser(PHONE);
        PassportEndpoints.newUser(PHONE);
        String code = sendCode();
        type(R.id.et_verify_code, code);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        // peek waits without taking the intent, so getNextStartedActivityForResult can still take
        // it next.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccountSelectActivity.class.getName(), choose.getComponent().getClassName());
        ArrayList<PhoneLoginModel.UserInfo> accounts = choose.getParcelableArrayListExtra("account_list");
        // Both accounts arrive as parcelables in the account_list extra.
        assertEquals(2, accounts.size());

        // the choice screen starts with the first account selected and hands it back
        AccountSelectActivity select = Robolectric.buildActivity(AccountSelectActivity.class, choose).setup().get();
        select.findViewById(R.id.btn_choose_account).performClick();
        Intent picked = shadowOf(select).getResultIntent();
        // The choice screen's result is fed back to the login screen as RESULT_OK, the way the
        // system would deliver it on return.
        shadowOf(activity).receiveResult(choose, android.app.Activity.RESULT_OK, picked);
        await(() -> events.login != null);
        // The stored user is the first account in the list, the one selected by default.
        assertEquals(accounts.get(0).user_id, PassportSdk.getUserInfoManager().get().user_id);
    }

    @Test
    public void backingOutOfTheAccountChoiceLeavesTheLoginScreenUsable() throws Exception {
        PassportEndpoints.newUser(PHONE);
        PassportEndpoints.newUser(PHONE);
        type(R.id.et_verify_code, sendCode());
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled choice with no data must close the latest dialog and send no login.
        shadowOf(activity).receiveResult(choose, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(events.login);
    }
}
