/*
 * Drives LoginApiImpl and VipStatusManager against the PassportEndpoints and MutuallyEndpoints
 * classes, whose static maps hold each user's membership answer and record the token of every
 * membership request. Each test signs in through the passport test environment, sets the
 * membership answer for that user, calls fetchVipStatus and polls until the answer reaches the
 * main thread. setUp initialises the app context, device ID and login layer and empties the shared
 * membership maps. tearDown clears the stored token and user info, refreshes the login state and
 * resets the VIP status, so the singletons carry nothing into the next test.
 */
package com.melsarix.mutually;

import com.melsarix.passport.PassportTestEnv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.tools.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.MutuallyEndpoints;
import standin.PassportEndpoints;
import standin.StandInServer;

/**
 * The login and VIP layer: VIP status comes from the signed-in user's membership, a rejected token
 * is refreshed and the request sent once more, and a logged-out app asks with no token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginVipTest {

    /**
     * User ID from the last signIn, used as the key of the membership answer.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        // Called for its side effect before LoginApiImpl is initialised; the returned value is not
        // kept.
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // A device's ANDROID_ID, which the request headers carry.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LoginApiImpl.getInstance().init(app);
        // Both maps are static and outlive a test, and membershipRequests is compared whole, so
        // they must start empty.
        MutuallyEndpoints.memberships.clear();
        MutuallyEndpoints.membershipRequests.clear();
    }

    @After
    public void tearDown() {
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        // Runs after the clears so LoginApiImpl is back to logged out for the next test.
        LoginApiImpl.getInstance().refreshLoginState();
        VipStatusManager.getInstance().setVipStatus(null);
    }

    @Test
    public void vipStatusComesFromTheSignedInUsersMembership() throws Exception {
        QSCToken token = signIn();
        assertTrue(LoginApiImpl.getInstance().isLoggedIn());
        assertEquals(user, LoginApiImpl.getInstance().getUserInfo().getUserId());
        MutuallyEndpoints.memberships.put(user, membership(true, "gold"));

        VipStatusManager.getInstance().fetchVipStatus();
        await(() -> VipStatusManager.getInstance().getVipStatus() != null);

        assertTrue(VipStatusManager.getInstance().isVip());
        assertEquals("gold", VipStatusManager.getInstance().getVipStatus().memberInfo.level);
        // Exactly one request, carrying the signed-in token, so no refresh took place.
        assertEquals(Arrays.asList(token.access_token), MutuallyEndpoints.membershipRequests);
    }

    @Test
    public void onlyAMemberWithMemberInfoIsVip() throws Exception {
        signIn();
        MutuallyEndpoints.memberships.put(user, membership(true, null));
        VipStatusManager.getInstance().fetchVipStatus();
        await(() -> VipStatusManager.getInstance().getVipStatus() != null);
        assertFalse(VipStatusManager.getInstance().isVip());

        MutuallyEndpoints.memberships.put(user, membership(false, "gold"));
        VipStatusManager.getInstance().fetchVipStatus();
        // The status is already non-null from the first fetch, so this waits for the second
        // answer: not a member, yet with member info.
        await(() -> !VipStatusManager.getInstance().getVipStatus().isMember
                && VipStatusManager.getInstance().getVipStatus().memberInfo != null);
        assertFalse(VipStatusManager.getInstance().isVip());
    }

    @Test
    public void aRejectedTokenIsRefreshedAndTheRequestSentOnceMoreWithTheNewToken() throws Exception {
        QSCToken token = signIn();
        // With the access token gone from the passport's valid set, the first membership request
        // is rejected while the refresh token still works.
        PassportEndpoints.accessTokens.remove(token.access_token);
        MutuallyEndpoints.memberships.put(user, membership(true, "silver"));

        VipStatusManager.getInstance().fetchVipStatus();
        await(() -> VipStatusManager.getInstance().getVipStatus() != null);

        assertEquals("silver", VipStatusManager.getInstance().getVipStatus().memberInfo.level);
        String refreshed = PassportSdk.getTokenManager().get().access_token;
        assertFalse(refreshed.equals(token.access_token));
        assertEquals(Arrays.asList(token.access_token, refreshed), MutuallyEndpoints.membershipRequests);
    }

    @Test
    public void whenTheRefreshFailsTheRequestIsSentOnlyOnceMore() throws Exception {
        QSCToken token = signIn();
        PassportEndpoints.accessTokens.remove(token.access_token);
        // The refresh token is removed too, so the refresh fails and the second request goes out
        // with the old token again.
        PassportEndpoints.refreshTokens.remove(token.refresh_token);
        MutuallyEndpoints.memberships.put(user, membership(true, "gold"));

        VipStatusManager.getInstance().fetchVipStatus();
        await(() -> MutuallyEndpoints.membershipRequests.size() >= 2);
        // Idles a while longer so that a third request, had one been sent, would be recorded
        // before the list is compared.
        settle();

        assertEquals(Arrays.asList(token.access_token, token.access_token), MutuallyEndpoints.membershipRequests);
        assertNull(VipStatusManager.getInstance().getVipStatus());
    }

    @Test
    public void loggedOutTheAppAsksWithoutATokenAndGetsNoStatus() throws Exception {
        assertFalse(LoginApiImpl.getInstance().isLoggedIn());
        assertNull(LoginApiImpl.getInstance().getUserInfo());
        // A membership exists for a user who is not signed in, yet a request with no token must
        // yield no VIP status.
        MutuallyEndpoints.memberships.put(PassportEndpoints.newUser("13800000001").userId, membership(true, "gold"));

        VipStatusManager.getInstance().fetchVipStatus();
        await(() -> MutuallyEndpoints.membershipRequests.size() >= 1);
        settle();

        // Logged out, the single request carries an empty token.
        assertEquals(Arrays.asList(""), MutuallyEndpoints.membershipRequests);
        assertFalse(VipStatusManager.getInstance().isVip());
    }

    /** Signs a new passport user in with tokens the passport stand-in issued, stored as the passport SDK stores them. */
    private QSCToken signIn() {
        user = PassportTestEnv.signIn("13800000000").userId;
        return PassportSdk.getTokenManager().get();
    }

    /**
     * is_member is always set, while member_info and its level are added only for a non-null
     * level, so membership(true, null) has no member_info.
     */
    private static JsonObject membership(boolean member, String level) {
        JsonObject json = new JsonObject();
        json.addProperty("is_member", member);
        if (level != null) {
            JsonObject memberInfo = new JsonObject();
            memberInfo.addProperty("level", level);
            json.add("member_info", memberInfo);
        }
        return json;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls at most 400 rounds of 25 ms, about ten seconds, idling the main looper each round
        // so posted callbacks run; the final assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets a request in flight finish and its answer reach the main thread. */
    private static void settle() throws Exception {
        // A fixed 20 rounds of 25 ms, about half a second, with no condition that could end it
        // early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
