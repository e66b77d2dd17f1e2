/*
 * Exercises the module's Router under Robolectric: each test calls navigate, openUrl or open, then
 * reads the intents started on the application through its shadow. setUp initialises AppContext,
 * the policy router and LoginApiImpl, then empties the stored token and user info and refreshes
 * the login state, so every test starts signed out. The login test depends on that order: a
 * guarded path first opens the login screen, and the held page opens only after notifyLoginState.
 * next waits for an intent that must come, while settle drains the looper for tests that expect
 * none.
 */
package com.melsarix.mutually.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.business.route.MainRoutes;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.tools.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The module's router: a path opens its screen with the params as extras, a web URL opens the web
 * page, a path that needs login asks for it first and opens once signed in, an unknown path opens
 * nothing; the login and web page routes the code names open the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    /**
     * Every web route is expected to resolve to this activity, compared by class name as a string.
     */
    private static final String WEB_VIEW = "com.business.webview.export.WebViewActivity";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        com.business.policy.Router.init(app, false);
        LoginApiImpl.getInstance().init(app);
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        // refreshLoginState runs after both clears, so the login state is read again from the
        // emptied stores.
        LoginApiImpl.getInstance().refreshLoginState();
    }

    @Test
    public void aPathOpensItsScreenWithTheQueryAndTheParams() throws Exception {
        // The query value in the path and the two RouteParams.create values all arrive as string
        // extras: title from the query, index and policy from the params.
        Router.navigate(app, "/main/activity/webview?title=帮助中心", RouteParams.create("2", "/main/main"), false);

        Intent opened = next();
        assertEquals(WEB_VIEW, opened.getComponent().getClassName());
        assertEquals("帮助中心", opened.getStringExtra("title"));
        assertEquals("2", opened.getStringExtra("index"));
        assertEquals("/main/main", opened.getStringExtra("policy"));
    }

    @Test
    public void aWebUrlOpensTheWebPage() throws Exception {
        Router.openUrl(app, "https://m.mutual-aid.example/page/aid?from=app", false);

        Intent opened = next();
        assertEquals(WEB_VIEW, opened.getComponent().getClassName());
        assertEquals("https://m.mutual-aid.example/page/aid?from=app", opened.getStringExtra("url"));
    }

    @Test
    public void aPathThatNeedsLoginAsksForItAndOpensOnceSignedIn() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://jinshuju.net/f/pJ4f67");
        // The last argument true marks the path as needing login, and the user is still signed out
        // from setUp, so the router opens the login screen first.
        Router.navigate(app, "/main/activity/webview", params, true);

        assertEquals("com.melsarix.passport.ui.page.LoginActivity", next().getComponent().getClassName());
        // Only the login screen was started; the web page is still held back.
        assertNull(shadowOf(app).getNextStartedActivity());

        signIn();
        // Saving the token alone does not release the held page; it opens only after
        // notifyLoginState reports the login.
        LoginApiImpl.getInstance().notifyLoginState(true, null);
        Intent opened = next();
        assertEquals(WEB_VIEW, opened.getComponent().getClassName());
        assertEquals("https://jinshuju.net/f/pJ4f67", opened.getStringExtra("url"));

        // Signed in, the path opens at once.
        Router.navigate(app, "/main/activity/webview", params, true);
        assertEquals(WEB_VIEW, next().getComponent().getClassName());
    }

    @Test
    public void theLoginAndWebPageRoutesOpenTheAppsScreens() throws Exception {
        // as UserEditActivity opens login, and the module its web pages
        com.business.policy.Router.getRouter().build(MainRoutes.MainPaths.LOGIN_PATH).navigation(app);
        assertEquals("com.melsarix.passport.ui.page.LoginActivity", next().getComponent().getClassName());

        // RouteParams.webPage packs the URL and the title, and this test leaves the last two
        // arguments null.
        Router.navigate(app, "/hfive/hfive", RouteParams.webPage("https://m.mutual-aid.example/feedback", "意见反馈", null, null), false);
        Intent opened = next();
        assertEquals(WEB_VIEW, opened.getComponent().getClassName());
        assertEquals("https://m.mutual-aid.example/feedback", opened.getStringExtra("url"));
        assertEquals("意见反馈", opened.getStringExtra("title"));
    }

    @Test
    public void anUnknownPathOpensNothing() throws Exception {
        // Neither an unregistered path nor a scheme URL with no matching route may throw or start
        // any activity.
        Router.navigate(app, "/nowhere/page", null, false);
        Router.open(app, "qshz://huzhu.policy/go?vc=more_recharge", false);
        // There is no intent to wait for here, so settle idles for a fixed time; checking at once
        // could pass before an asynchronous start had run.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void signIn() {
        QSCToken token = new QSCToken();
        token.access_token = "at-router";
        token.refresh_token = "rt-router";
        token.token_type = "Bearer";
        token.expires_in = 7200;
        token.covertExpiresToTimestimp();
        PassportSdk.getTokenManager().save(token);
        UserInfo info = new UserInfo();
        info.user_id = "u-router";
        info.uuid = "uuid-router";
        PassportSdk.getUserInfoManager().save(info);
        // refreshLoginState makes LoginApiImpl pick up the token and user saved just above.
        LoginApiImpl.getInstance().refreshLoginState();
    }

    private Intent next() throws Exception {
        Intent intent = null;
        // Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
        // round so posted starts can run; the assignment inside the condition keeps the intent
        // that ended the loop.
        for (int i = 0; i < 200 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // If nothing started in that window, the test fails here with "nothing opened" instead of
        // with a null pointer later.
        assertNotNull("nothing opened", intent);
        return intent;
    }

    private static void settle() throws Exception {
        // Runs twenty rounds of idle plus a 25 ms sleep, about half a second, with no early exit.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
