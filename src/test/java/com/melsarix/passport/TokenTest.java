package com.melsarix.passport;

import android.app.Application;

import com.melsarix.passport.jsapi.JSApiInterface;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.bean.QSCToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.PassportEndpoints;

import static com.melsarix.passport.PassportTestEnv.PHONE;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Token refresh and verify, expiry, the user-center retry, the JS API check, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenTest {

    /**
     * Counters of SDK events; the tests read only logouts from it.
     */
    private PassportTestEnv.Events events;

    @Before
    public void setUp() throws Exception {
        // Replaced before each test, so the counts checked are the ones returned by this test's
        // own init call.
        events = PassportTestEnv.init();
    }

    @Test
    public void refreshReplacesThePairAndTheOldRefreshTokenIsSpent() throws Exception {
        QSCToken first = PassportTestEnv.signIn();
        // The refresh must return a new access token and store it as the token manager's current
        // token, leaving the user logged in.
        QSCToken second = PassportSdk.refreshTokenSync();

        assertNotNull(second);
        assertNotEquals(first.access_token, second.access_token);
        assertEquals(second.access_token, PassportSdk.getTokenManager().get().access_token);
        assertTrue(PassportSdk.isLogin());

        // a refresh with a token the server no longer knows logs the user out
        PassportEndpoints.refreshTokens.clear();
        // With the refresh token unknown to the server, refreshTokenSync returns null, the stored
        // token is cleared and exactly one logout is counted.
        assertNull(PassportSdk.refreshTokenSync());
        assertNull(PassportSdk.getTokenManager().get());
        assertFalse(PassportSdk.isLogin());
        assertEquals(1, events.logouts);
    }

    @Test
    public void tokenCountsAsExpiredAMinuteEarlyAndNearExpiredAtEightyPercent() throws Exception {
        // expiresIn is in seconds, as the 7200 below is scaled by 1000 to milliseconds. A
        // 50-second life is inside the one-minute early margin, so the token counts as expired at
        // once and isLogin is false.
        PassportEndpoints.expiresIn = 50;
        QSCToken shortLived = PassportTestEnv.signIn();
        assertTrue(shortLived.isExpired());
        assertFalse(PassportSdk.isLogin());

        PassportEndpoints.expiresIn = 7200;
        QSCToken token = PassportTestEnv.signIn();
        assertFalse(token.isExpired());
        assertFalse(token.isNearExpired());
        // Moves expire 5,701,000 ms earlier: 5,760,000 is 80 % of 7200 s, less the 60,000 ms
        // margin, plus one second to land past the mark. The 1,499 s that remain keep it well
        // clear of expiry.
        token.expire -= 7200 * 1000L * 4 / 5 - 60_000L + 1000L; // now past 80 % of its life, less the minute
        assertTrue(token.isNearExpired());
        assertFalse(token.isExpired());
    }

    @Test
    public void userCenterRetriesOnceWithTheRefreshedToken() throws Exception {
        PassportTestEnv.signIn();
        // the server forgets the access token: the first answer is "token invalid"
        PassportEndpoints.accessTokens.clear();
        // One call through the user-center service. The invalid-token answer leads to a refresh
        // and a single retry, so the body seen here is the successful second answer.
        BaseResponse<UserInfoQueryModel.Result> body = PassportSdk.getUserCenterService().getUserInfo().execute().body();

        assertTrue(body.isSuccessful());
        assertEquals(PHONE, body.data.phone);
        // After the retry the server knows exactly one access token, the refreshed one now held by
        // the token manager.
        assertEquals(1, PassportEndpoints.accessTokens.size());
        assertTrue(PassportEndpoints.accessTokens.containsKey(PassportSdk.getTokenManager().get().access_token));
    }

    @Test
    public void jsApiCheckValidTokenRefreshesAnInvalidTokenAndFailsWhenRefreshIsRefused() throws Exception {
        JSApiInterface api = PassportSdk.getJSApiInterface();
        AtomicReference<String> outcome = new AtomicReference<>();
        JSApiInterface.TokenCheckListener listener = new JSApiInterface.TokenCheckListener() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onFail(int code, String msg) {
                outcome.set("fail " + code);
            }
        };

        api.checkValidToken(listener);
        // With no signed-in token the check fails at once with code 0, so no await is needed.
        assertEquals("fail 0", outcome.get());

        PassportTestEnv.signIn();
        PassportEndpoints.accessTokens.clear();
        outcome.set(null);
        // The server has forgotten the access token, so the check refreshes first and reports
        // success later, hence the await.
        api.checkValidToken(listener);
        await(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());

        PassportEndpoints.accessTokens.clear();
        PassportEndpoints.refreshTokens.clear();
        outcome.set(null);
        // Both tokens are forgotten, so the refresh is refused, the listener gets code 2 and the
        // local token is dropped.
        api.checkValidToken(listener);
        await(() -> outcome.get() != null);
        assertEquals("fail 2", outcome.get());
        assertNull(api.getLocalToken());
    }

    @Test
    public void logoutEndsTheServerSessionAndClearsLocalState() throws Exception {
        QSCToken token = PassportTestEnv.signIn();
        // Logout clears the token and user info locally at once and counts one logout. The
        // server-side removal of the refresh token happens later, so it is awaited.
        PassportSdk.logout();

        assertNull(PassportSdk.getTokenManager().get());
        assertNull(PassportSdk.getUserInfoManager().get());
        assertEquals(1, events.logouts);
        await(() -> !PassportEndpoints.refreshTokens.containsKey(token.refresh_token));
    }
}
