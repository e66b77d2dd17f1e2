package com.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.okhttp.callback.JsonCallback;
import com.qihoo.litegame.factory.HttpFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.UnknownHostException;

import okhttp3.Call;
import standin.BaseEndpoints;
import standin.StandInServer;

/** The host setting sends the app's requests to the stand-in server; without it the code's host stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostSettingTest {

    /**
     * The second test relies on this host not resolving from the test machine.
     */
    private static final String RED_POINT_URL = "https://api.service.example/app/member/isMsg";

    @After
    public void clearSetting() {
        // Clearing the property keeps the redirection from reaching later tests.
        System.clearProperty(HostSetting.PROPERTY);
        BaseEndpoints.unreadMessages.clear();
    }

    @Test
    public void requestReachesTheStandInServerWithTheSetting() throws Exception {
        StandInServer.shared();
        final Object[] data = new Object[1];
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                data[0] = e;
            }

            @Override
            public void onResponse(JSONObject json, int id) {
                data[0] = json.optInt("data");
            }
        };
        HttpFactory.getHttpClient().request(null, RED_POINT_URL, null, callback);
        // With the unread list empty the answer's data is -1; with one message added below it is
        // 1.
        assertEquals(-1, await(data));

        BaseEndpoints.unreadMessages.add("welcome");
        // Emptied so that await waits for the second answer rather than returning the first.
        data[0] = null;
        HttpFactory.getHttpClient().request(null, RED_POINT_URL, null, callback);
        assertEquals(1, await(data));
    }

    @Test
    public void withoutTheSettingTheCodesHostIsUsed() throws Exception {
        System.clearProperty(HostSetting.PROPERTY);
        try {
            // The synchronous get throws the resolver's UnknownHostException, whose message names
            // the host.
            HttpFactory.getHttpClient().get(null, RED_POINT_URL, null, null);
            fail("the code's host can't be reached here");
        } catch (UnknownHostException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("api.service.example"));
        }
    }

    /**
     * Idles the main looper and sleeps 25 ms up to 400 times, about 10 seconds. Returns the slot,
     * or null if no callback came.
     */
    private static Object await(Object[] slot) throws InterruptedException {
        for (int i = 0; i < 400 && slot[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return slot[0];
    }
}
