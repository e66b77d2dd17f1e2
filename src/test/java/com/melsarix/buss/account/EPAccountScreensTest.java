/*
 * Drives the company account screens under Robolectric: each test opens a screen by its route,
 * builds the activity from the intent the router started, types into its fields and clicks, then
 * checks toasts, the next intent and the records kept in EnterpriseEndpoints. The login test first
 * shows a wrong password leaves no token, then that the right one opens the employee list. The
 * password test goes from an SMS code to the new-password screen, where two different entries are
 * refused before matching ones are saved.
 */
package com.melsarix.buss.account;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.melsarix.buss.EPTestEnv;
import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EnterpriseEndpoints;

/**
 * The company account's login, forgotten password (SMS code) and new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPAccountScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // EPTestEnv.start returns the Application that every route below is navigated against, so
        // it must run before the company and employee are added.
        app = EPTestEnv.start();
        // Seeds a company with balance 0 and one employee in state "wait"; the login test then
        // expects the list to open with employee_exists "1".
        EPTestEnv.employee(EPTestEnv.company(0), "张三", "110101199001011234", "wait");
    }

    @Test
    public void loginOpensTheEmployeeListAndAWrongPasswordIsRefused() throws Exception {
        Router.navigate(app, "/ep/login", null, false);
        // PassportTestEnv.next(app) hands back the intent that Router.navigate started, so the
        // activity is built exactly as the route opened it.
        EPLoginActivity login = Robolectric.buildActivity(EPLoginActivity.class, PassportTestEnv.next(app)).setup().get();
        type(login, R.id.username, "admin");
        type(login, R.id.pwd, "wrong");
        login.findViewById(R.id.login).performClick();
        // The refusal comes back asynchronously as a toast, so the test waits for it; a null token
        // afterwards shows no login was recorded.
        await(() -> "账号或密码错误".equals(EPTestEnv.toast()));
        assertNull(LoginApi.getToken());

        // The same activity is reused: only the password changes, and the username stays "admin".
        type(login, R.id.pwd, "secret1");
        login.findViewById(R.id.login).performClick();
        Intent list = PassportTestEnv.next(app);
        assertEquals("com.melsarix.buss.employee.EPEmployeeListActivity", list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("employee_exists"));
        assertTrue(LoginApi.isLoggedIn());
    }

    @Test
    public void aVerifiedCodeLetsThePasswordBeSetWhenEnteredTwiceAlike() throws Exception {
        Router.navigate(app, "/ep/pwd/forgot", null, true);
        EPForgotPasswordActivity forgot = Robolectric.buildActivity(EPForgotPasswordActivity.class, PassportTestEnv.next(app)).setup().get();
        type(forgot, R.id.mobile, "13900000001");
        forgot.findViewById(R.id.send).performClick();
        // Submit is enabled only once the send request is answered, and by then the code for this
        // mobile is in smsCodes, so it can be read on the next line.
        await(() -> forgot.findViewById(R.id.submit).isEnabled());
        type(forgot, R.id.verify_code, EnterpriseEndpoints.smsCodes.get("13900000001"));
        EPTestEnv.pause();
        forgot.findViewById(R.id.submit).performClick();
        Intent next = PassportTestEnv.next(app);
        assertEquals(EPUpdatePasswordActivity.class.getName(), next.getComponent().getClassName());

        EPUpdatePasswordActivity update = Robolectric.buildActivity(EPUpdatePasswordActivity.class, next).setup().get();
        type(update, R.id.input1, "newpass1");
        type(update, R.id.input2, "newpass2");
        update.findViewById(R.id.submit).performClick();
        // A mismatch is refused at once, which is why this toast is asserted without waiting.
        assertEquals(app.getString(R.string.ep_pwd_not_same), EPTestEnv.toast());
        type(update, R.id.input2, "newpass1");
        update.findViewById(R.id.submit).performClick();
        // The screen finishes only after the new password is saved, so the stored password for
        // "admin" can be checked once it is finishing.
        await(update::isFinishing);
        assertEquals("newpass1", EnterpriseEndpoints.accounts.get("admin").password);
    }

    /**
     * Sets the text directly without key events; the id must name an EditText or the cast fails.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
