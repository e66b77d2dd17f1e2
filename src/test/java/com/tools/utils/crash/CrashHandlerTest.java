/*
 * Tests the two crash paths. With LaunchArgs parsed, the default uncaught-exception handler and
 * CrashHandler2.handleException write numbered crash files under the given sd card path. After
 * CrashHandler.init, an uncaught exception reaches the callback once as a report, the process is
 * marked killed, and later tryCatch calls are dropped. setUp saves the default handler and
 * tearDown restores it, because the tests invoke whatever handler is the default at the time.
 */
package com.tools.utils.crash;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Process;

import com.tools.utils.AppContext;
import com.tools.utils.LaunchArgs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Thread.UncaughtExceptionHandler original;

    @Before
    public void setUp() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Application app = RuntimeEnvironment.getApplication();
        // Both tests start with AppContext holding the Robolectric application.
        AppContext.init(app, app);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void launchArgsHandlerWritesEachCrashIntoTheNextFreeSlot() throws Exception {
        String sdCard = folder.getRoot().getAbsolutePath();
        // Arguments come as -name=value. The sd card path is wrapped in quotes, yet the files are
        // read from the bare folder below, so the parser is expected to strip them.
        LaunchArgs.parseArgs(new String[]{"-versionCode=3001009", "-sdCardPath=\"" + sdCard + "\""});

        // Calls the default handler directly rather than throwing, so the test thread goes on.
        // This crash is expected to take slot _0 with isCrash: true.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("step sync failed"));
        // A handled exception goes to the next free slot, _1, marked isCrash: false.
        CrashHandler2.getInstance().handleException(new IllegalArgumentException("caught one"));

        String first = read(new File(sdCard, "360Log/appProcessCrash_0.txt"));
        // Each file starts with the version code from the launch arguments, then the crash flag,
        // one per line.
        assertTrue(first.startsWith("versionCode: 3001009\nisCrash: true\n"));
        assertTrue(first.contains("java.lang.IllegalStateException: step sync failed"));
        String second = read(new File(sdCard, "360Log/appProcessCrash_1.txt"));
        assertTrue(second.contains("isCrash: false"));
        assertTrue(second.contains("caught one"));
    }

    @Test
    public void uncaughtCrashIsReportedThenTheProcessKilledAndLaterTryCatchesDropped() {
        final List<String> reports = new ArrayList<>();
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), new CrashHandler.CrashCallback() {
            @Override
            public void onThrowable(Throwable e, String reason) {
            }

            @Override
            public void onExceptionInfo(Context context, String exceptionMessage, String exceptionDetail, JSONObject exceptionInfo, boolean outOfMemory, int type) {
                reports.add(type + "|" + exceptionMessage + "|" + exceptionDetail);
            }

            @Override
            public boolean isHandOverEnabled() {
                return false;
            }

            @Override
            public boolean isPluginMode() {
                return false;
            }

            @Override
            public void onStart() {
            }

            @Override
            public AssetManager getAssets() {
                return RuntimeEnvironment.getApplication().getAssets();
            }

            @Override
            public void putExtraInfo(LinkedHashMap<String, Object> exceptionInfo) {
            }

            @Override
            public void prepareForCrash() {
            }

            @Override
            public void release() {
            }

            @Override
            public String getBuildId() {
                return "test-build";
            }

            @Override
            public int getAppVersionCode() {
                return 0;
            }
        }, null);
        // Clears Robolectric's record of killed processes, so the wasKilled check below sees only
        // this crash.
        ShadowProcess.clearKilledProcesses();

        // The handler installed by init receives the exception directly on the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException("no user"));

        // Exactly one report arrives, its type, message and detail joined by | in the callback
        // above.
        assertEquals(1, reports.size());
        // No readable install archive: the crash counts as a reinstall, which kills the process.
        assertTrue(reports.get(0).startsWith(CrashHandler.HANDLE_KILL_REINSTALL + "|"));
        assertTrue(reports.get(0).contains("type:reInstall\n"));
        assertTrue(reports.get(0).contains("BuildId:test-build\n"));
        assertTrue(reports.get(0).contains("java.lang.NullPointerException: no user"));
        // Robolectric records Process.killProcess instead of ending the JVM, so the test can go on
        // to check what follows.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The crashing flag stays set after the crash, and the tryCatch below is expected to be
        // ignored because of it.
        assertTrue(CrashHandler.getInstance().crashing.get());

        // No report is expected, so the list stays at its single entry.
        CrashHandler.getInstance().tryCatch(new RuntimeException("after the crash"), "later");
        assertEquals(1, reports.size());
        assertFalse(reports.get(0).contains("after the crash"));
    }
}
