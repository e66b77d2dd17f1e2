package com.melsarix.passport;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsarix.mutually.passport.PassportLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56: the older login screen set, reached through the mutual-aid PassportLoginActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderLoginScreenTest {

    private volatile String loggedIn;

    @Before
    public void setUp() throws Exception {
        PassportTestEnv.init();
        Application app = RuntimeEnvironment.getApplication();
        Passport.instance.init(app,
                new PassportEventListener() {
                    @Override
                    public void onLogin(String accessToken) {
                        loggedIn = String.valueOf(accessToken);
                    }

                    @Override
                    public void onBind(String isBind, String listStr) {
                    }

                    @Override
                    public void onLogout() {
                    }
                },
                json -> json.optInt("code") != PassportEndpoints.CODE_TOKEN_INVALID,
                chain -> chain.proceed(chain.request()),
                (context, cancelable, message) -> new Dialog(context),
                null,
                new Passport.Config(Collections.singletonList(
                        new Passport.ThirdpartyConfig(Passport.Config.PLATFORM_WEIXIN, Passport.Config.PLATFORM_AUTH_WX)),
                        Passport.Config.PLATFORM_HEALTH));
    }

    @Test
    public void logsInWithTheSmsCodeOnTheOlderScreen() throws Exception {
        PassportLoginActivity activity = Robolectric.buildActivity(PassportLoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText(PHONE);
        activity.findViewById(R.id.tv_verify_code).performClick();
        await(() -> PassportEndpoints.smsCodes.containsKey("v3:" + PHONE));

        ((TextView) activity.findViewById(R.id.et_verify_code)).setText(PassportEndpoints.smsCodes.get("v3:" + PHONE));
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        await(() -> loggedIn != null);

        assertNotNull(Passport.instance.get());
        String userId = PassportEndpoints.accessTokens.get(Passport.instance.get().accessToken);
        assertEquals(PHONE, PassportEndpoints.users.get(userId).phone);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneOfTheAccountsOfThePhoneIsChosenOnTheOlderScreen() throws Exception {
        PassportEndpoints.newUser(PHONE);
        PassportEndpoints.newUser(PHONE);
        PassportLoginActivity activity = Robolectric.buildActivity(PassportLoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText(PHONE);
        activity.findViewById(R.id.tv_verify_code).performClick();
        await(() -> PassportEndpoints.smsCodes.containsKey("v3:" + PHONE));
        ((TextView) activity.findViewById(R.id.et_verify_code)).setText(PassportEndpoints.smsCodes.get("v3:" + PHONE));
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_login_in).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        AccountChooseActivity chooser = Robolectric.buildActivity(AccountChooseActivity.class, choose).setup().get();
        chooser.findViewById(R.id.btn_choose_account).performClick();
        await(chooser::isFinishing);
        SmsLoginModel.UserList first = choose.<SmsLoginModel.UserList>getParcelableArrayListExtra("account_list").get(0);
        assertEquals(first.userId, PassportEndpoints.accessTokens.get(Passport.instance.get().accessToken));
    }

    @Test
    public void refusingThePrivacyPolicyShowsTheProtectionHint() {
        PassportLoginActivity activity = Robolectric.buildActivity(PassportLoginActivity.class).setup().get();
        TextView protocol = activity.findViewById(R.id.tv_register_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[1].onClick(protocol);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_disagree).performClick();
        assertFalse(privacy.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }
}
