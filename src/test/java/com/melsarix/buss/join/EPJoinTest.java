/*
 * Tests a company's application through the join screen and the password step after it. setUp adds
 * one banner, so the join pager is expected to hold one page. The test fills the form, gets an SMS
 * code and is refused while no scale is chosen, then picks a scale through the screen's private
 * popup menu and submits. The resulting intent carries the mobile and the key of the stored
 * application. The joined screen then sets the password, logs in and opens the employee list with
 * no employees.
 */
package com.melsarix.buss.join;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melsarix.buss.EPTestEnv;
import com.melsarix.buss.account.EPJoinedActivity;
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
 * A company applies (form with SMS code) and the joined screen sets its account's password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPJoinTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EPTestEnv.start();
        JsonObject banner = new JsonObject();
        banner.addProperty("image", "https://img.example/ep/banner.png");
        banner.addProperty("policy", "/ep/login");
        JsonObject extra = new JsonObject();
        extra.addProperty("title", "企业互助");
        banner.add("extra", extra);
        // This single banner is what the pager count of 1 is waiting for.
        EnterpriseEndpoints.banners.add(banner);
    }

    @Test
    public void anApplicationWithItsCodeMakesTheAccountWhosePasswordIsThenSet() throws Exception {
        Router.navigate(app, "/ep/join", null, false);
        EPJoinActivity join = Robolectric.buildActivity(EPJoinActivity.class, PassportTestEnv.next(app)).setup().get();
        await(() -> ((ViewPager) join.findViewById(R.id.pager)).getAdapter().getCount() == 1);

        type(join, R.id.compony_name, "示例科技");
        type(join, R.id.contact_name, "李四");
        type(join, R.id.mobile, "13700000002");
        join.findViewById(R.id.send).performClick();
        // The code is stored only once the send request is answered, so the test waits for the key
        // before reading the code.
        await(() -> EnterpriseEndpoints.smsCodes.containsKey("13700000002"));
        type(join, R.id.verify_code, EnterpriseEndpoints.smsCodes.get("13700000002"));
        EPTestEnv.pause();
        join.findViewById(R.id.submit).performClick();
        // no scale chosen yet
        assertEquals(app.getString(R.string.ep_join_incomplete), EPTestEnv.toast());

        EPTestEnv.pause();
        // The scale menu is reached by reflection on the field scalePopupMenu, so renaming that
        // field breaks this test.
        java.lang.reflect.Field popup = EPJoinActivity.class.getDeclaredField("scalePopupMenu");
        popup.setAccessible(true);
        ((android.support.v7.widget.PopupMenu) popup.get(join)).getMenu().performIdentifierAction(EPJoinRequestParams.SCALE_LV_3, 0);
        // SCALE_LV_3 shows as "51-100人" and is stored as companyScale 3, as the check below
        // expects.
        assertEquals("51-100人", ((android.widget.TextView) join.findViewById(R.id.compony_scale)).getText().toString());
        EPTestEnv.pause();
        join.findViewById(R.id.submit).performClick();
        Intent joined = PassportTestEnv.next(app);
        assertEquals(EPJoinedActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("13700000002", joined.getStringExtra("member"));
        // The "flag" extra is the key under which the application was stored.
        assertEquals(3, EnterpriseEndpoints.applications.get(joined.getStringExtra("flag")).get("companyScale").getAsInt());

        EPJoinedActivity set = Robolectric.buildActivity(EPJoinedActivity.class, joined).setup().get();
        type(set, R.id.input1, "pass123");
        type(set, R.id.input2, "pass123");
        set.findViewById(R.id.submit).performClick();
        Intent list = PassportTestEnv.next(app);
        // No employees were created in this test, so the list opens with "0".
        assertEquals("0", list.getStringExtra("employee_exists"));
        // The new account is keyed by the application's mobile, not by a separate username.
        assertEquals("pass123", EnterpriseEndpoints.accounts.get("13700000002").password);
        assertTrue(LoginApi.isLoggedIn());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
