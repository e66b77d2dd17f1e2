/*
 * Drives the settings, about and contact-us screens as a signed-in user. setUp saves a token and
 * user info, refreshes the login state and resumes push, so the push switch starts on. Screens
 * reached through routes are built by Robolectric from the intent PassportTestEnv.next returns,
 * following the same chain of starts the app makes. The other two tests build their screen with no
 * intent: one checks a device with no dialer, the other logs out, which also needs an
 * AccountManager user.
 */
package com.melsarix.mutually.setting;

import com.melsarix.passport.PassportTestEnv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.R;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.account.bean.User;
import com.melsarix.mutually.pay.PayTestEnv;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.setting.about.SettingAboutActivity;
import com.melsarix.mutually.setting.contact.SettingContactUsActivity;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

/**
 * The settings page (push switch, feedback, about, logout), the about page and contact us,
 * opened through their routes by a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PayTestEnv.start();
        // Push is resumed first so the switch starts checked and the click in the first test has
        // something to turn off.
        JPushInterface.resumePush(app);
        QSCToken token = new QSCToken();
        token.access_token = "at-setting";
        token.refresh_token = "rt-setting";
        token.token_type = "Bearer";
        token.expires_in = 7200;
        token.covertExpiresToTimestimp();
        PassportSdk.getTokenManager().save(token);
        UserInfo info = new UserInfo();
        info.user_id = "u-setting";
        PassportSdk.getUserInfoManager().save(info);
        LoginApiImpl.getInstance().refreshLoginState();
    }

    @Test
    public void settingsAboutAndContactUs() throws Exception {
        // true asks for login, and the token saved in setUp lets the settings page open at once.
        Router.navigate(app, "/setting/setting", null, true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, PassportTestEnv.next(app)).setup().get();
        SwitchCompat push = setting.findViewById(R.id.cb_push);
        assertTrue(push.isChecked());
        // Clicking the row, not the switch itself, both stops push and unchecks the switch.
        setting.findViewById(R.id.ll_push).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(push.isChecked());

        // Feedback is a web page path with no screen in the tree: nothing opens.
        setting.findViewById(R.id.ll_feedback).performClick();
        // The looper is idled before the check so that a start posted by the click would be seen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        setting.findViewById(R.id.ll_about).performClick();
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class, PassportTestEnv.next(app)).setup().get();
        // The version text is the app name followed directly by the version, with no separator.
        assertEquals(about.getString(R.string.app_name) + "3.1.9",
                ((android.widget.TextView) about.findViewById(R.id.version_about)).getText().toString());

        // The ll_three row of the about page leads on to contact us.
        about.findViewById(R.id.ll_three).performClick();
        SettingContactUsActivity contact = Robolectric.buildActivity(SettingContactUsActivity.class, PassportTestEnv.next(app)).setup().get();
        contact.findViewById(R.id.ll_one).performClick();
        // ButterKnife re-enables clicks on the main looper after each click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dial intent is read from the contact activity's shadow, not the application's.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI only fills in the dialer, so the user still has to place the
        // call.
        assertEquals("tel:10100000", dial.getDataString());
    }

    @Test
    public void contactUsOnADeviceWithNoDialerStaysOpen() throws Exception {
        // With checkActivities(true), starting an intent that no activity resolves throws, as it
        // would on a device with no dialer; the screen is expected to survive that.
        shadowOf(app).checkActivities(true);
        SettingContactUsActivity contact = Robolectric.buildActivity(SettingContactUsActivity.class).setup().get();
        contact.findViewById(R.id.ll_one).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(contact.isFinishing());
    }

    @Test
    public void logoutSignsOutAndClosesTheSettings() throws Exception {
        // An AccountManager user is saved before the screen is built, and the test then expects
        // the logout button to be visible.
        AccountManager.instance.save(new com.google.gson.Gson().fromJson("{\"id\":\"u1\"}", User.class));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(android.view.View.VISIBLE, setting.findViewById(R.id.logout).getVisibility());
        setting.findViewById(R.id.logout).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted work run before checking both stores and that the activity is
        // finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(LoginApiImpl.getInstance().isLoggedIn());
        assertNull(AccountManager.instance.get());
        assertTrue(setting.isFinishing());
    }
}
