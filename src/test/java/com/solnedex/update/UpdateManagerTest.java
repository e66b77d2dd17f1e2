/*
 * Exercises UpdateManager against the shared StandInServer. release publishes a version under a
 * template key and serves its APK, and check runs checkUpdate and waits for the listener's
 * UpdateResult. The tests then show the dialog, accept it, and watch the download, the MD5 check
 * and the install intent. The app is set up as version 3001009, so a higher code is offered and an
 * equal one is not. Asynchronous steps are waited for with await, which idles the main looper
 * while polling, and ShowRecorder keeps each dialog show event with its show count.
 */
package com.solnedex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnedex.base.R;
import com.solnedex.statistics.listener.StatisticsListener;
import com.solnedex.statistics.listener.StatisticsListenerRegistry;
import com.solnedex.update.api.UpdateInfo;
import com.solnedex.update.api.UpdateResult;
import com.tools.Initializer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.BaseEndpoints;
import standin.StandInServer;

/**
 * The update check against the template API, the dialog, the APK download, its MD5 check and
 * the install intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateManagerTest {

    /**
     * Body of every published APK file and the source of its correct MD5.
     */
    private static final byte[] APK = "stand-in apk of version 3001010".getBytes(StandardCharsets.UTF_8);

    private Application app;
    /**
     * Event id and showtimes of each dialog show, in order.
     */
    private final List<String> shows = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Version code 3001009 and name 3.1.9 are the installed version that releases are compared
        // with.
        Initializer.init(app, false, false, false, "com.melsarix.mutually", "release", "", 3001009,
                "3.1.9", "health", "qsb");
        // Starts the shared server that answers the template API and file requests.
        StandInServer.shared();
        StatisticsListenerRegistry.getInstance().setListener(new ShowRecorder());
    }

    @After
    public void tearDown() {
        StatisticsListenerRegistry.getInstance().setListener(null);
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        // Code 3001010 gives version_name "3.1." + (3001010 − 3001000) = 3.1.10.
        release(3001010, md5(APK), false);
        UpdateInfo info = check();
        assertEquals("3.1.10", info.versionName);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting storage write lets the download start without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = UpdateManager.getInstance().showUpdateDialog(activity, info);
        // a phone has been up longer than the downloader's progress interval, so progress is posted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // btn_right accepts the update and starts the download.
        dialog.findViewById(R.id.btn_right).performClick();

        // Waits up to ten seconds for a started activity; if none comes, install stays null and
        // the next line fails.
        Intent install = await(() -> shadowOf(app).peekNextStartedActivity() != null)
                ? shadowOf(app).getNextStartedActivity() : null;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // one finished download starts the installer once
        Thread.sleep(100);
        // Runs anything posted after the sleep so a second installer start would show up here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void releaseNotNewerThanTheAppIsNotOffered() throws Exception {
        // Same code as the app: the check succeeds but carries no info.
        release(3001009, md5(APK), false);
        AtomicReference<UpdateResult> answer = new AtomicReference<>();
        // Registered directly because check would demand non-null info.
        UpdateManager.getInstance().addListener((tag, result) -> {
            answer.set(result);
            return true;
        });
        UpdateManager.getInstance().checkUpdate("about", true);
        await(() -> answer.get() != null);
        assertTrue(answer.get().success);
        assertNull(answer.get().info);
    }

    @Test
    public void apkWithWrongMd5IsNotInstalled() throws Exception {
        // The release advertises the MD5 of other bytes while the server still serves APK, so the
        // check after download fails.
        release(3001010, md5("another file".getBytes(StandardCharsets.UTF_8)), false);
        Dialog progress = download(check());

        // The progress dialog closes after the failed check, and no installer is started.
        await(() -> !progress.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() throws Exception {
        release(3001013, md5(APK), false);
        // With the file removed the server has no reply for apk_url, so the download fails.
        BaseEndpoints.files.remove("update-3001013-" + md5(APK) + ".apk");
        Dialog progress = download(check());

        assertTrue(await(() -> !progress.isShowing()));
    }

    @Test
    public void forcedUpdateCanOnlyBeAcceptedAndShowsAreCounted() throws Exception {
        release(3001011, md5(APK), true);
        UpdateInfo info = check();
        assertTrue(info.isForce);
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Dialog dialog = UpdateManager.getInstance().showUpdateDialog(activity, info);
        // A forced release hides btn_left and the dialog cannot be cancelled, leaving only
        // acceptance.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_left).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.dismiss();
        // A second show of the same version counts 2.
        UpdateManager.getInstance().showUpdateDialog(activity, info).dismiss();

        // a newer version restarts the show counter
        release(3001012, md5(APK), false);
        // A newer, non-forced version starts again at 1 and is reported with the plain dialog
        // event.
        UpdateInfo next = check();
        UpdateManager.getInstance().showUpdateDialog(activity, next).dismiss();
        assertEquals(List.of("qsb_update_forcedialog_show 1", "qsb_update_forcedialog_show 2",
                "qsb_update_dialog_show 1"), shows);
    }

    /** Accepts the update in its dialog; the progress dialog shows while the APK downloads. */
    private Dialog download(UpdateInfo info) {
        // A fresh activity for each download.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateManager.getInstance().showUpdateDialog(activity, info).findViewById(R.id.btn_right).performClick();
        // After accepting, the latest dialog is the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    /**
     * Registers a new listener on each call, checks with tag about, and requires a successful
     * result carrying info.
     */
    private UpdateInfo check() throws Exception {
        AtomicReference<UpdateResult> answer = new AtomicReference<>();
        UpdateManager.getInstance().addListener((tag, result) -> {
            answer.set(result);
            return true;
        });
        UpdateManager.getInstance().checkUpdate("about", true);
        await(() -> answer.get() != null);
        assertTrue(answer.get().success);
        assertNotNull(answer.get().info);
        return answer.get().info;
    }

    /** Publishes a release on the template API, its APK under a name of its own. */
    public static void release(int versionCode, String md5, boolean force) {
        // Version and MD5 are both in the file name, so each release is its own file, e.g.
        // update-3001010-<md5>.apk.
        String apk = "update-" + versionCode + "-" + md5 + ".apk";
        BaseEndpoints.files.put(apk, new StandInServer.Reply(200, "application/vnd.android.package-archive", APK));
        JsonObject attr = new JsonObject();
        attr.addProperty("version_code", versionCode);
        attr.addProperty("version_name", "3.1." + (versionCode - 3001000));
        attr.addProperty("apk_url", "https://center-files.example/files/" + apk);
        attr.addProperty("size", APK.length);
        // The backslash is escaped, so the text holds a backslash and an n, not a line break.
        attr.addProperty("content", "1. 步数更准确\\n2. 修复已知问题");
        attr.addProperty("file_md5", md5);
        attr.addProperty("is_force", force);
        attr.addProperty("interval_type", 1);
        attr.addProperty("title", "发现新版本");
        JsonObject template = new JsonObject();
        template.add("attr", attr);
        JsonArray templates = new JsonArray();
        templates.add(template);
        // Replaces the release put under this key before, so only the latest call is offered.
        BaseEndpoints.templates.put("1000_2", templates);
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive and %032x pads to 32 hex digits, so a digest starting
        // with byte 0x0a still prints its leading 0.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Gives up ten seconds after the start.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs callbacks that the check and the download post to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check, so a condition met during the final round is still seen.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private class ShowRecorder implements StatisticsListener {
        @Override
        public void onEventJson(String eventId, JSONObject attributes) {
            // Only show events are kept; optString yields an empty string when showtimes is
            // missing.
            if (eventId.endsWith("_show")) {
                shows.add(eventId + " " + attributes.optString("showtimes"));
            }
        }

        @Override
        public void onSessionStart() {
        }

        @Override
        public void onEvent(String eventId) {
        }

        @Override
        public void onEventCount(String eventId, int i) {
        }

        @Override
        public void onEventValue(String orderId, int orderQuantity, JSONObject jsonObject) {
        }

        @Override
        public void onPageView(Activity activity, String pageName) {
        }

        @Override
        public void onSessionEnd() {
        }

        @Override
        public void onSignIn(String userID) {
        }

        @Override
        public void onSignOff() {
        }
    }
}
