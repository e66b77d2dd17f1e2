/*
 * Runs the app's start-up steps and marks the device as debug, then walks three flows. Tapping the
 * debug row on the about page starts TestActivity. Entering a URL there and tapping its button
 * starts WebViewActivity with that URL in the url extra. The main_old route starts
 * MainActivityOld, which finishes only on the second of two back presses in a row. Each started
 * intent is taken from a shadow and built into a real activity for the next step.
 */
package com.caldevo.main.modules.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.business.policy.Router;
import com.business.webview.export.WebViewActivity;
import com.caldevo.main.R;
import com.caldevo.main.modules.demo.main.MainActivityOld;
import com.caldevo.main.modules.mine.version.SettingsAbout;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.melsarix.passport.PassportTestEnv;
import com.tools.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On a debug device the about page opens the debug page, whose URL field opens a web page; the
 * old demo main screen opens through its route and exits on a second quick back.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoPagesTest {

    @Test
    public void debugPageOpensFromAboutAndOldMainScreenExitsOnSecondBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The process-level set-up runs before the app and deferred initializers, and routing is
        // set up last.
        ProcessInitializer.initOnce(app, DeviceInfo.getInstance(), true);
        AppInitializer.initApp(app);
        AppInitializer.initDeferred(app);
        PassportTestEnv.routeFrom(app);
        // Set before SettingsAbout is built, as the debug row is expected to lead to the debug
        // page only on a debug device.
        DeviceInfo.getInstance().debug = true;

        Activity about = Robolectric.buildActivity(SettingsAbout.class).setup().get();
        about.findViewById(R.id.ll_debug).performClick();
        // The about page starts the debug page itself, so that intent is read from the activity's
        // shadow; the later starts are read from the application's shadow.
        Intent debug = shadowOf(about).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), debug.getComponent().getClassName());
        Activity test = Robolectric.buildActivity(TestActivity.class, debug).setup().get();
        ((EditText) test.findViewById(R.id.et_url)).setText("https://page.example/debug");
        test.findViewById(R.id.btn_url).performClick();
        // peek leaves the intent in the queue, so the next line still takes it once the start has
        // happened.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://page.example/debug", web.getStringExtra("url"));

        Router.getRouter().build("/main/activity/main_old").navigation(app);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent old = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivityOld.class, old).setup().get();
        // The first back press leaves the screen open; the second, made at once, counts as quick
        // and finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
