/*
 * Drives the user settings screens end to end against the ShellEndpoints user center. Each test
 * starts from an agreed, signed-in app whose server record holds a fixed nickname and phone, then
 * builds a screen, acts on it and uses await until the server record, a view or a started intent
 * changes. setUp clears the bound accounts and rebuilds the user record before signing in, and
 * tearDown clears tokens and user info, so no test sees another's account. The helpers open,
 * awaitStarted and build follow a route to the activity it starts and build that activity from its
 * intent.
 */
package com.caldevo.main.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.alvivel.pedometer.PedometerManager;
import com.caldevo.main.modules.mine.account.AccountInfoActivity;
import com.caldevo.main.modules.mine.account.BindThreadAccountActivity;
import com.caldevo.main.modules.mine.phone.PhoneBindDetailActivity;
import com.caldevo.main.modules.mine.phone.PhoneChangeActivity;
import com.caldevo.main.modules.mine.system.SystemSettingActivity;
import com.caldevo.main.modules.mine.version.SettingsAbout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnedex.update.UpdateManagerTest;

import org.robolectric.shadows.ShadowDialog;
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
import com.melsarix.passport.PassportTestEnv;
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
 * The settings screens opened through their routes after the privacy consent, with a
 * signed-in user and the stand-in server's user center.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * One phone number serves the sign-in, the server record and the assertions on shown text.
     */
    private static final String PHONE = "13800000006";

    private Application app;
    /**
     * The signed-in account from signIn; tests add to its oauthTypes to control which platforms
     * the hub reports as bound.
     */
    private PassportEndpoints.User account;

    @Before
    public void setUp() throws Exception {
        app = PassportTestEnv.startAgreed();
        // Empties the per-platform bound accounts so counts from an earlier test do not leak in.
        ShellEndpoints.accounts.clear();
        // Holds the record's lock while it is rebuilt, so no concurrent reader sees it half
        // emptied.
        synchronized (ShellEndpoints.user) {
            // Iterates over a copy of the keys, because removing from the live key set while
            // iterating it would throw ConcurrentModificationException.
            for (String key : new ArrayList<>(ShellEndpoints.user.keySet())) {
                ShellEndpoints.user.remove(key);
            }
            ShellEndpoints.user.addProperty("nickname", "小明");
            ShellEndpoints.user.addProperty("phone", PHONE);
        }
        // Signing in comes after the server record is reset, so the session starts from the fresh
        // nickname and phone.
        signIn();
    }

    @After
    public void tearDown() {
        // Clears the token and user info, then refreshes the login state so the shared login API
        // sees the user as signed out before the next setUp.
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        LoginApiImpl.getInstance().refreshLoginState();
    }

    // The settings hub shows the user center's nickname, phone and bound accounts

    @Test
    public void settingsHubShowsTheUserCenter() throws Exception {
        // Added before the hub is built, so its first user-center request already reports this
        // binding.
        account.oauthTypes.add("Wx");
        Activity hub = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        TextView phone = hub.findViewById(R.id.tv_user_phone);
        // The phone text appearing shows the user-center reply has arrived; the nickname is then
        // shown followed by the phone in parentheses.
        await(() -> PHONE.equals(phone.getText().toString()));
        assertEquals("小明(" + PHONE + ")", ((TextView) hub.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(app.getString(R.string.binded), ((TextView) hub.findViewById(R.id.tv_wx_bind)).getText().toString());
    }

    @Test
    public void boundEntryWithoutATypeIsSkipped() throws Exception {
        // A null type ahead of a real one must be skipped, and the later entry must still mark its
        // platform as bound.
        account.oauthTypes.add(null);
        account.oauthTypes.add("Wx");
        Activity hub = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        TextView wx = hub.findViewById(R.id.tv_wx_bind);
        await(() -> app.getString(R.string.binded).equals(wx.getText().toString()));
    }

    // A nickname longer than five characters is refused; a valid one is set on the server

    @Test
    public void nicknameOfAtMostFiveCharactersIsSet() throws Exception {
        // The current nickname reaches the profile screen as an extra.
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("user_nickname", "小明");
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        profile.findViewById(R.id.ll_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nickname = dialog.findViewById(R.id.nickname);
        // Six characters, one over the limit of five, so the confirm tap must leave the dialog
        // open and the server unchanged.
        nickname.setText("小明的新昵称");
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(dialog.isShowing());

        // Two characters are accepted; the new nickname must reach the server record and then the
        // profile view.
        nickname.setText("小红");
        dialog.findViewById(R.id.btn_right).performClick();
        await(() -> "小红".equals(ShellEndpoints.user.get("nickname").getAsString()));
        TextView shown = profile.findViewById(R.id.tv_nickname);
        await(() -> shown.getText().toString().contains("小红"));
    }

    @Test
    public void nicknameDialogOpensWithoutANicknameExtra() {
        // Only the head image extra is given; the nickname dialog must still open, with an empty
        // field.
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("user_head", "http://img.example/a.png");
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        profile.findViewById(R.id.ll_nickname).performClick();
        EditText nickname = ShadowDialog.getLatestDialog().findViewById(R.id.nickname);
        assertEquals("", nickname.getText().toString());
    }

    // The bound-account counts and one platform's bound accounts come from the server

    @Test
    public void boundAccountsAreListed() throws Exception {
        // Builds two bound accounts, each with an oauth_id and nickname, under one platform key.
        JsonArray qq = new JsonArray();
        for (String id : new String[]{"q1", "q2"}) {
            JsonObject account = new JsonObject();
            account.addProperty("oauth_id", id);
            account.addProperty("nickname", "qq " + id);
            qq.add(account);
        }
        ShellEndpoints.accounts.put("QQ", qq);
        Activity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TextView count = info.findViewById(R.id.tv_qq_bind);
        // The account-info screen shows the number of accounts bound under that key, here 2.
        await(() -> "2".equals(count.getText().toString()));

        // The same platform key passes through the third_bind_account_type extra, and the list
        // must show both accounts.
        Intent intent = new Intent(app, BindThreadAccountActivity.class).putExtra("third_bind_account_type", "QQ");
        RecyclerView list = Robolectric.buildActivity(BindThreadAccountActivity.class, intent).setup().get()
                .findViewById(R.id.mAccountRV);
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    // The bound phone is shown; the change page explains itself in a dialog

    @Test
    public void boundPhoneIsShownAndChangeIsExplained() {
        Intent intent = new Intent(app, PhoneBindDetailActivity.class).putExtra("user_phone", PHONE);
        Activity detail = Robolectric.buildActivity(PhoneBindDetailActivity.class, intent).setup().get();
        assertEquals(PHONE, ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());

        // Building the change page alone, with no click, must show its explanation dialog.
        Robolectric.buildActivity(PhoneChangeActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // The pedometer switch starts and stops counting; the image cache shows its size and is cleared

    @Test
    public void systemSettingsToggleThePedometerAndClearTheImageCache() throws Exception {
        Glide.tearDown(); // Glide keeps the first test's Application, and so its cache folder
        // The cache folder is looked up again after the teardown, so it belongs to this test's
        // Application.
        File cached = new File(Glide.getPhotoCacheDir(app), "cached-image");
        // 2048 bytes, which the size label below shows as 2048 / 1024 = 2KB.
        Files.write(cached.toPath(), new byte[2048]);
        Activity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Switch pedometer = settings.findViewById(R.id.pedometer_toggle_checkbox);
        // Flips the switch from whatever state it starts in, so the check holds either way; the
        // pedometer's running state must follow before the next line.
        boolean wasOn = pedometer.isChecked();
        pedometer.setChecked(!wasOn);
        assertEquals(!wasOn, PedometerManager.getInstance().isRunning());

        assertEquals("2KB", ((TextView) settings.findViewById(R.id.tv_catch_size)).getText().toString());
        settings.findViewById(R.id.ll_catch_size).performClick();
        // Confirms the clear in the dialog; the file is deleted asynchronously, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        await(() -> !cached.exists());
    }

    // The update check on the about page shows the update dialog for a newer release

    @Test
    public void aboutPageOffersANewerRelease() throws Exception {
        // Seeds a release for the update check to treat as newer than the installed app.
        UpdateManagerTest.release(9001010, "0", false);
        Activity about = Robolectric.buildActivity(SettingsAbout.class).setup().get();
        about.findViewById(R.id.ll_check_update).performClick();
        // Waits until the latest dialog has a confirm button, which marks the update dialog as
        // shown.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null);
    }

    // A malformed ID number is not sent; a valid one is verified and shown

    @Test
    public void idNumberIsCheckedThenSentAndShown() throws Exception {
        // Opens the authentication screen through its route, as the app does, and builds the
        // activity that route starts.
        Activity auth = open(Router.getRouter().build("/main/activity/user_name_authentication"),
                com.caldevo.main.modules.mine.authentication.NameAuthenticationActivity.class);
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_id_no)).setText("11010519491331002X");
        // The first ID number is malformed; it must be refused before any request.
        auth.findViewById(R.id.tv_submit).performClick();
        // Waits and drains the main looper, so a request sent by mistake would have had time to
        // reach the server before the check.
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

    @Test
    public void fifteenDigitIdNumberIsSent() throws Exception {
        Activity auth = open(Router.getRouter().build("/main/activity/user_name_authentication"),
                com.caldevo.main.modules.mine.authentication.NameAuthenticationActivity.class);
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_id_no)).setText("110105491231002");
        // A fifteen-digit number is also accepted and stored on the server exactly as typed.
        auth.findViewById(R.id.tv_submit).performClick();
        await(() -> ShellEndpoints.user.has("idcard_number"));
        assertEquals("110105491231002", ShellEndpoints.user.get("idcard_number").getAsString());
    }

    // The main screen asks for the health_online red point; the server's unread messages set it

    @Test
    public void mainScreenRequestsTheHealthOnlineRedPoint() throws Exception {
        // One unread message on the server should give a health_online count of 1.
        synchronized (BaseEndpoints.unreadMessages) {
            BaseEndpoints.unreadMessages.clear();
            BaseEndpoints.unreadMessages.add("a new message");
        }
        // Building the main screen alone triggers the red point request.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> RedPointManager.getInstance().getCount(RedPointManager.HEALTH_ONLINE) == 1);

        synchronized (BaseEndpoints.unreadMessages) {
            BaseEndpoints.unreadMessages.clear();
        }
        // Requests the point again once the messages are cleared; the count must drop to 0.
        RedPointManager.getInstance().requestRedPoint(RedPointManager.HEALTH_ONLINE, 0L);
        await(() -> RedPointManager.getInstance().getCount(RedPointManager.HEALTH_ONLINE) == 0);
    }

    // An uncaught exception reaches the app's crash handler, which writes the crash log

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // Deletes any earlier log first, so its existence afterwards proves this call wrote it.
        File log = new File(BaseCrashHandler.getLastCrashPath());
        log.delete();
        // Calls the installed default handler directly with an unstarted thread, so the crash is
        // handled without stopping the test's own thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"),
                new IllegalStateException("settings crashed", new RuntimeException("the cause")));
        assertTrue(log.exists());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: settings crashed"));
        // The cause's message must appear in the log as well as the top exception's.
        assertTrue(text.contains("the cause"));
    }

    /** Navigates as the screens do and builds the started screen. */
    private Activity open(Postcard route, Class<? extends Activity> expected) throws Exception {
        // Navigates from the application context, so the started intent lands on the application's
        // shadow.
        route.navigation(app);
        return build(awaitStarted(expected));
    }

    private Intent awaitStarted(Class<? extends Activity> expected) throws Exception {
        // A one-element array, because the lambda below can only capture an effectively final
        // local.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent started;
            // Takes started intents one by one and drops any of another class until one matches;
            // the null check stops it from taking more once one is found.
            while (found[0] == null && (started = shadowOf(app).getNextStartedActivity()) != null) {
                if (expected.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            // Ends the wait only once the expected intent has been found; otherwise await polls
            // again for later starts.
            return found[0] != null;
        });
        return found[0];
    }

    private static Activity build(Intent intent) throws Exception {
        // Loads the class named in the intent's component; asSubclass throws ClassCastException if
        // it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void signIn() {
        // Signs in with the shared phone and sets the nickname on the server account and on the
        // stored user info, then refreshes the login state so the screens read both.
        account = PassportTestEnv.signIn(PHONE);
        account.nickname = "小明";
        UserInfo info = PassportSdk.getUserInfoManager().get();
        info.nickname = "小明";
        PassportSdk.getUserInfoManager().save(info);
        LoginApiImpl.getInstance().refreshLoginState();
    }
}
