package com.melsarix.buss;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.PassportTestEnv;
import com.tools.utils.AppContext;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.EnterpriseEndpoints;
import standin.StandInServer;

/**
 * Set-up of the enterprise tests: the app context and routes, a signed-in app user (the module's
 * routes ask for one), the stand-in server with an empty enterprise state, and seeding helpers.
 */
public final class EPTestEnv {

    public static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // a device has an ANDROID_ID; the app's header interceptors send it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        com.business.policy.Router.init(app, false);
        LoginApiImpl.getInstance().init(app);
        PassportTestEnv.init();
        // the SDK checks its (still absent) token a second after init; let that pass first
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        PassportTestEnv.signIn();
        com.melsarix.passport.model.bean.UserInfo user = PassportSdk.getUserInfoManager().get();
        user.uuid = "uuid-" + user.user_id;
        PassportSdk.getUserInfoManager().save(user);
        LoginApiImpl.getInstance().refreshLoginState();
        StandInServer.shared();
        EnterpriseEndpoints.accounts.clear();
        EnterpriseEndpoints.smsCodes.clear();
        EnterpriseEndpoints.applications.clear();
        EnterpriseEndpoints.recharges.clear();
        LoginApi.saveToken(null);
        return app;
    }

    /** A company account "admin" (password "secret1", phone 13900000001) with the given balance. */
    public static EnterpriseEndpoints.Company company(double balance) {
        EnterpriseEndpoints.Account account = new EnterpriseEndpoints.Account();
        account.password = "secret1";
        account.phone = "13900000001";
        account.company = new EnterpriseEndpoints.Company();
        account.company.name = "示例科技";
        account.company.balance = balance;
        account.company.inviteUrl = "https://m.mutual-aid.example/ep/invite?c=1";
        EnterpriseEndpoints.accounts.put("admin", account);
        return account.company;
    }

    public static EnterpriseEndpoints.Employee employee(EnterpriseEndpoints.Company company, String name, String idcard, String state) {
        EnterpriseEndpoints.Employee employee = new EnterpriseEndpoints.Employee();
        employee.name = name;
        employee.idcard = idcard;
        employee.relationName = "本人";
        employee.state = state;
        company.employees.add(employee);
        return employee;
    }

    /** Logs the company account in through the module's API, as the login screen does. */
    public static void login() {
        Map<String, String> body = new HashMap<>();
        body.put("username", "admin");
        body.put("password", "secret1");
        LoginApi.saveToken(LoginApi.service().login(body).blockingFirst().data.token);
    }

    /** Lets a second passes, as between two taps (a tap within half a second of the last is dropped). */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The latest toast, once the toasts posted so far are shown. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }


    private EPTestEnv() {
    }
}
