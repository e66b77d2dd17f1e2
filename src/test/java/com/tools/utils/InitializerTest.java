/*
 * Runs under Robolectric with a plain Application and checks that a single Initializer.init call,
 * given the start-up arguments, leaves each of them readable afterwards through AppContext,
 * ScreenUtils, DeviceInfo and LogUtils2.
 */
package com.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tools.Initializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitializerTest {

    /** The start-up arguments reach the names that version checks, hosts and logging read. */
    @Test
    public void initFillsDeviceInfoContextAndSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        // The int version code 3001009 is expected back from ScreenUtils as the string "3001009".
        // The only false flag passed lines up with the only false assertion, LogUtils2.isDebug();
        // the two true flags match the DeviceInfo test flag and LogUtils2.isEnabled().
        Initializer.init(app, false, true, true, "com.melsarix.mutually", "release", "", 3001009,
                "3.1.9", "App", "qsb");

        assertSame(app, AppContext.getApplication());
        assertEquals("3001009", ScreenUtils.getAppVersionCode());
        assertEquals("3.1.9", ScreenUtils.getVersionName());
        assertEquals("com.melsarix.mutually", DeviceInfo.getInstance().applicationId);
        assertEquals("App", DeviceInfo.getInstance().appName);
        assertTrue(DeviceInfo.getInstance().test);
        assertFalse(LogUtils2.isDebug());
        assertTrue(LogUtils2.isEnabled());
    }
}
