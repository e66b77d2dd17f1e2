/*
 * Checks that UmengStatistics hands events and profile sign-in and sign-off to the listener held
 * by StatisticsListenerRegistry, and that template statistics from StatisticsFactory reach the
 * shared StandInServer. Recorder turns each callback into a short string in heard, which the first
 * tests compare as a whole. The template tests start the statistics, drive network state and the
 * main looper clock, then poll ModulationEndpoints.reports, which server threads fill, under that
 * list's own lock. awaitStatisticsThread and awaitReports are how they wait for the statistics
 * thread and its batching timers.
 */
package com.solnedex.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qihoo.litegame.factory.StatisticsFactory;
import com.solnedex.statistics.listener.StatisticsListener;
import com.solnedex.statistics.listener.StatisticsListenerRegistry;
import com.solnedex.statistics.thread.StatInterfacePlatform;
import com.tools.utils.AppContext;
import com.tools.utils.net.NetworkChangeBroadcastReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ModulationEndpoints;
import standin.StandInServer;

/**
 * The statistics facade mirrors events and sign-in/off to the registered listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UmengStatisticsTest {

    /**
     * Recorder's output in callback order.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // The registry is a singleton, so the listener set here would stay for later tests unless
        // tearDown clears it.
        StatisticsListenerRegistry.getInstance().setListener(new Recorder());
    }

    @After
    public void tearDown() {
        StatisticsListenerRegistry.getInstance().setListener(null);
    }

    @Test
    public void eventsAndSignInReachTheListener() {
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("qsb_share_content_from", "home");
        // A pair with an empty key; the expected JSON holds only the other pair, so it must be
        // dropped.
        attributes.put("", "dropped");

        // An event with attributes arrives as onEventJson, its attributes as one JSON object.
        UmengStatistics.getInstance().onEvent("qsb_share_show_link", attributes);
        // A bare event id arrives as onEvent.
        UmengStatistics.getInstance().onEventId("qsb_login_loginpage_show");
        UmengStatistics.getInstance().onProfileSignIn("u-1001");
        UmengStatistics.getInstance().onProfileSignOff();

        assertEquals(Arrays.asList("json qsb_share_show_link {\"qsb_share_content_from\":\"home\"}",
                "event qsb_login_loginpage_show", "signIn u-1001", "signOff"), heard);
    }

    @Test
    public void eventsWithoutAttributesOrWithMalformedJson() {
        // An empty attribute map falls back to a plain onEvent rather than an empty JSON object.
        UmengStatistics.getInstance().onEvent("qsb_update_dialog_quit", Collections.<String, String>emptyMap());
        // Text that does not parse as JSON yields no callback, so only two entries are expected.
        UmengStatistics.getInstance().onEventJson("qsb_broken", "{not json");
        UmengStatistics.getInstance().onEventJson("qsb_card_click", "{\"id\":7}");

        assertEquals(Arrays.asList("event qsb_update_dialog_quit", "json qsb_card_click {\"id\":7}"), heard);
    }

    /** A template click made while the network is away is kept and sent once it returns. */
    @Test
    public void templateClickMadeOfflineIsSentWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkChangeBroadcastReceiver.register(app, true);
        startTemplateStatistics();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network, then a connectivity broadcast, then idling the main looper so the
        // receiver runs before the click is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> click = new HashMap<>();
        click.put("dot_type", 2);
        click.put("style", 1005);
        StatisticsFactory.getStatistics().onEvent("reportTemplateClick", click);
        // Lets the statistics thread handle the click while the network is still away.
        awaitStatisticsThread();

        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Exactly one report, the click held while offline.
        assertEquals(1, awaitReports(1).size());
    }

    /** Eleven template events at once: a batch of ten goes first and the eleventh follows. */
    @Test
    public void templateEventsBeyondOneBatchAreAllSent() throws Exception {
        startTemplateStatistics();
        // Indexes 0 to 10 give eleven distinct events.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> pv = new HashMap<>();
            pv.put("dot_type", 1);
            pv.put("index", i);
            StatisticsFactory.getStatistics().onEvent("reportTemplatePv", pv);
        }
        assertEquals(11, awaitReports(11).size());
    }

    /** The stand-in server with no template events yet, and the template statistics started. */
    private static void startTemplateStatistics() throws IOException {
        StandInServer.shared();
        // reports is filled from server threads, so it is cleared while holding its own monitor.
        synchronized (ModulationEndpoints.reports) {
            ModulationEndpoints.reports.clear();
        }
        // Re-initialises the factory's statistics on each call.
        StatisticsFactory.getStatistics().init(RuntimeEnvironment.getApplication(), false);
    }

    /** Waits until the statistics thread has run every task given to it so far. */
    private static void awaitStatisticsThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // A marker task; its only work is releasing the latch.
        StatInterfacePlatform.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // The result of await is ignored, so after ten seconds this returns anyway and the
        // caller's assertion decides.
        done.await(10, TimeUnit.SECONDS);
    }

    /** The template events the server got, once there are count of them or a while has passed. */
    private static List<JsonObject> awaitReports(int count) throws InterruptedException {
        // At most 100 rounds of two simulated minutes each, so up to 200 minutes pass before
        // giving up with whatever arrived.
        for (int i = 0; i < 100; i++) {
            // The statistics send a batch at once or two minutes after the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            // Timers fired by idleFor may hand work to the statistics thread, so that thread is
            // drained before counting.
            awaitStatisticsThread();
            synchronized (ModulationEndpoints.reports) {
                // At least count, not exactly, so extra reports also end the wait and the caller's
                // size check shows them.
                if (ModulationEndpoints.reports.size() >= count) {
                    break;
                }
            }
        }
        synchronized (ModulationEndpoints.reports) {
            // A copy, so the caller reads it without the lock while server threads may still
            // append.
            return new ArrayList<>(ModulationEndpoints.reports);
        }
    }

    /**
     * Each callback becomes a prefix plus its key arguments; the JSON form prints the JSONObject's
     * compact text.
     */
    private class Recorder implements StatisticsListener {
        @Override
        public void onSessionStart() {
            heard.add("sessionStart");
        }

        @Override
        public void onEvent(String eventId) {
            heard.add("event " + eventId);
        }

        @Override
        public void onEventJson(String eventId, JSONObject jsonObject) {
            heard.add("json " + eventId + " " + jsonObject);
        }

        @Override
        public void onEventCount(String eventId, int i) {
            heard.add("count " + eventId);
        }

        @Override
        public void onEventValue(String orderId, int orderQuantity, JSONObject jsonObject) {
            heard.add("value " + orderId);
        }

        @Override
        public void onPageView(Activity activity, String pageName) {
            heard.add("page " + pageName);
        }

        @Override
        public void onSessionEnd() {
            heard.add("sessionEnd");
        }

        @Override
        public void onSignIn(String userID) {
            heard.add("signIn " + userID);
        }

        @Override
        public void onSignOff() {
            heard.add("signOff");
        }
    }
}
