package com.caldevo.main.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;


import com.alibaba.android.arouter.facade.Postcard;
import com.business.policy.Router;
import com.business.redpoint.RedPointManager;
import com.caldevo.main.R;
import com.caldevo.main.modules.crash.BaseCrashHandler;
import com.caldevo.main.modules.main.MainActivity;
import com.caldevo.main.modules.mine.authentication.DisplayAuthenticationInfoActivity;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.tools.utils.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.BaseEndpoints;
import standin.PassportEndpoints;
import standin.ShellEndpoints;
import standin.StandInServer;

import static com.melsarix.passport.PassportTestEnv.await;

/**
 * J9, J13, J14: the settings screens opened through their routes after the privacy consent, with a
 * signed-in user and the stand-in server's user center.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static final String PHONE = "13800000006";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; the request headers carry it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        StandInServer.shared();
        // what GlobalSplashActivity.onAgree runs once the policy is agreed to
        ProcessInitializer.initOnce(app, DeviceInfo.getInstance(), true);
        AppInitializer.initApp(app);
        AppInitializer.initDeferred(app);
        ShellEndpoints.accounts.clear();
        synchronized (ShellEndpoints.user) {
            for (String key : new ArrayList<>(ShellEndpoints.user.keySet())) {
                ShellEndpoints.user.remove(key);
            }
            ShellEndpoints.user.addProperty("nickname", "小明");
            ShellEndpoints.user.addProperty("phone", PHONE);
        }
        signIn();
    }

    @After
    public void tearDown() {
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        LoginApiImpl.getInstance().refreshLoginState();
    }

    // J9: a malformed ID number is not sent; a valid one is verified and shown

    @Test
    public void idNumberIsCheckedThenSentAndShown() throws Exception {
        Activity auth = open(Router.getRouter().build("/main/activity/user_name_authentication"),
                com.caldevo.main.modules.mine.authentication.NameAuthenticationActivity.class);
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_id_no)).setText("11010519491331002X");
        auth.findViewById(R.id.tv_submit).performClick();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShellEndpoints.user.has("idcard_number"));

        ((EditText) auth.findViewById(R.id.et_id_no)).setText("11010519491231002X");
        auth.findViewById(R.id.tv_submit).performClick();
        await(() -> ShellEndpoints.user.has("idcard_number"));
        Activity shown = build(awaitStarted(DisplayAuthenticationInfoActivity.class));
        assertEquals("张三", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) shown.findViewById(R.id.tv_id_no)).getText().toString());
        assertTrue(auth.isFinishing());
    }

    // J13: the main screen asks for the health_online red point; the server's unread messages set it

    @Test
    public void mainScreenRequestsTheHealthOnlineRedPoint() throws Exception {
        synchronized (BaseEndpoints.unreadMessages) {
            BaseEndpoints.unreadMessages.clear();
            BaseEndpoints.unreadMessages.add("a new message");
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> RedPointManager.getInstance().getCount(RedPointManager.HEALTH_ONLINE) == 1);

        synchronized (BaseEndpoints.unreadMessages) {
            BaseEndpoints.unreadMessages.clear();
        }
        RedPointManager.getInstance().requestRedPoint(RedPointManager.HEALTH_ONLINE, 0L);
        await(() -> RedPointManager.getInstance().getCount(RedPointManager.HEALTH_ONLINE) == 0);
    }

    // J14: an uncaught exception reaches the app's crash handler, which writes the crash log

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        File log = new File(BaseCrashHandler.getLastCrashPath());
        log.delete();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"),
                new IllegalStateException("settings crashed", new RuntimeException("the cause")));
        assertTrue(log.exists());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: settings crashed"));
        assertTrue(text.contains("the cause"));
    }

    /** Navigates as the screens do and builds the started screen. */
    private Activity open(Postcard route, Class<? extends Activity> expected) throws Exception {
        route.navigation(app);
        return build(awaitStarted(expected));
    }

    private Intent awaitStarted(Class<? extends Activity> expected) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent started;
            while (found[0] == null && (started = shadowOf(app).getNextStartedActivity()) != null) {
                if (expected.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void signIn() {
        PassportEndpoints.User account = PassportEndpoints.newUser(PHONE);
        QSCToken token = new QSCToken();
        token.access_token = "at-" + account.userId;
        token.refresh_token = "rt-" + account.userId;
        token.token_type = "Bearer";
        token.expires_in = 7200;
        token.covertExpiresToTimestimp();
        PassportEndpoints.accessTokens.put(token.access_token, account.userId);
        PassportEndpoints.refreshTokens.put(token.refresh_token, account.userId);
        PassportSdk.getTokenManager().save(token);
        UserInfo info = new UserInfo();
        info.user_id = account.userId;
        info.nickname = "小明";
        info.phone = PHONE;
        PassportSdk.getUserInfoManager().save(info);
        LoginApiImpl.getInstance().refreshLoginState();
    }
}
