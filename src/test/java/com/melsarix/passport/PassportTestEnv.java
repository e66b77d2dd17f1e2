package com.melsarix.passport;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.melsarix.passport.support.listeners.BindPhoneListener;
import com.melsarix.passport.support.listeners.LoginEventListener;

import com.tools.utils.DeviceInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.PassportEndpoints;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server, empties its passport state and initialises the SDK as the app does.
 */
public final class PassportTestEnv {

    public static final String PHONE = "13800138000";

    /** What the app's login and bind listeners heard. */
    public static final class Events implements LoginEventListener, BindPhoneListener {
        public volatile String login;
        public volatile int logouts;
        public volatile int cancels;
        public volatile String bound;
        public volatile String bindFailure;

        @Override
        public void onBindSucess(String accountId) {
            bound = accountId;
        }

        @Override
        public void onBindFail(String errorMsg) {
            bindFailure = errorMsg;
        }

        @Override
        public void onLogin(String accountId) {
            login = accountId == null ? "" : accountId;
        }

        @Override
        public void onLogout() {
            logouts++;
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    }

    public static Events init() throws Exception {
        StandInServer.shared();
        PassportEndpoints.users.clear();
        PassportEndpoints.smsCodes.clear();
        PassportEndpoints.smsCountries.clear();
        PassportEndpoints.pictureCodePhones.clear();
        PassportEndpoints.pictureCodes.clear();
        PassportEndpoints.accessTokens.clear();
        PassportEndpoints.refreshTokens.clear();
        PassportEndpoints.choices.clear();
        PassportEndpoints.sceneLevels.clear();
        PassportEndpoints.expiresIn = 7200;
        Events events = new Events();
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; the passport header interceptor sends it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PassportSdk.init(app, new PassportParams.Builder()
                .setContext(app)
                .setAppName("示例应用")
                .setPackageName(app.getPackageName())
                .setWxAppId("wx-app")
                .setWxAuthKey("wx-key")
                .setPassportScene("scene-test")
                .setLoginEventListener(events)
                .setBindPhoneListener(events)
                .create());
        return events;
    }

    /** Signs in by phone through the passport service, as the login tasks do, and stores the session. */
    public static QSCToken signIn() throws Exception {
        SendSmsCodeModel.Request send = new SendSmsCodeModel.Request();
        send.phone = PHONE;
        send.country_code = "CN";
        send.verify_code_scene = "login_by_sms";
        PassportSdk.getPassportService().sendVerifyCode(send).execute();
        PhoneLoginModel.Request login = new PhoneLoginModel.Request();
        login.phone = PHONE;
        login.country_code = "CN";
        login.sms_code = PassportEndpoints.smsCodes.get("login_by_sms:" + PHONE);
        return store(PassportSdk.getPassportService().phoneLogin(login).execute().body().data.newToken());
    }

    /** Signs in with a third-party code (an account with no phone) and stores the session. */
    public static QSCToken signInThirdparty(String code) throws Exception {
        ThirdpartyLoginModel.Request login = new ThirdpartyLoginModel.Request();
        login.code = code;
        login.auth_key = "wx-key";
        return store(PassportSdk.getPassportService().thirdpartyLogin(login).execute().body().data.newToken());
    }

    private static QSCToken store(QSCToken token) {
        PassportSdk.getTokenManager().save(token);
        UserInfo info = new UserInfo();
        info.user_id = PassportEndpoints.accessTokens.get(token.access_token);
        PassportSdk.getUserInfoManager().save(info);
        return token;
    }

    /** Runs the main looper until the condition holds (the replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PassportTestEnv() {
    }

    /**
     * ARouter keeps the Application it was first initialised with, and Robolectric makes a new one
     * for each test: points ARouter's context-less navigation at this test's Application.
     */
    public static void routeFrom(android.app.Application app) throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                .getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /**
     * Signs a new passport user in with tokens the passport stand-in issued, stored as the passport
     * SDK stores them.
     */
    public static PassportEndpoints.User signIn(String phone) {
        PassportEndpoints.User account = PassportEndpoints.newUser(phone);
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
        info.uuid = "uuid-" + account.userId;
        info.qsc_unionid = "union-" + account.userId;
        info.nickname = account.nickname;
        info.phone = phone;
        PassportSdk.getUserInfoManager().save(info);
        LoginApiImpl.getInstance().refreshLoginState();
        return account;
    }

    /**
     * The app as GlobalSplashActivity.onAgree leaves it once the policy is agreed to, on a device
     * with an ANDROID_ID (the request headers carry it), with the stand-in server running.
     */
    public static Application startAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        StandInServer.shared();
        ProcessInitializer.initOnce(app, DeviceInfo.getInstance(), true);
        AppInitializer.initApp(app);
        AppInitializer.initDeferred(app);
        routeFrom(app);
        return app;
    }

    /** The next screen started, waiting for background work to start it. */
    public static Intent next(Application app) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 200 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        org.junit.Assert.assertNotNull("nothing opened", intent);
        return intent;
    }
}
