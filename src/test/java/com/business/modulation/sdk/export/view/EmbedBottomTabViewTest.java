/*
 * Robolectric test that starts the embedded bottom tab view for scene 1000/1 and checks both the
 * default tab bar and that a tab click moves the view pager. setUp binds the Robolectric
 * application to AppContext and ContextHolder before the view is built, and the test borrows
 * EmbedListViewTest.find to locate the tab layout and the pager in the view tree.
 */
package com.business.modulation.sdk.export.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.alvivel.pedometer.util.ContextHolder;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabLayoutView;
import com.tools.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.StandInServer;

/** The bottom tab bar shows the tabs of its scene and a tab click switches the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmbedBottomTabViewTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ContextHolder.setAppContext(app);
    }

    @Test
    public void tabBarShowsTheDefaultTabsAndATabClickSwitchesThePage() throws Exception {
        StandInServer.shared();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmbedBottomTabView view = new EmbedBottomTabView(activity);
        activity.setContentView(view);
        RequestParams params = new RequestParams();
        params.scene = 1000;
        params.subscene = 1;
        // start takes the request as a Bundle, which ExportBundles builds from the params.
        view.start(ExportBundles.toBundle(params));
        TabLayoutView tabs = EmbedListViewTest.find(view, TabLayoutView.class);
        // The tabs arrive asynchronously, so each round advances the main looper 40 ms and sleeps
        // 20 ms, for at most 100 rounds, stopping as soon as the layout has any child.
        for (int i = 0; i < 100 && tabs.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
        // Nothing is published for 1000_1 in this test, so five is the count of the tabs the app
        // ships with.
        assertEquals(5, tabs.getChildCount());

        // Clicking the fourth child, index 3, must leave the pager on item 3; idle runs the posted
        // work before the check.
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, EmbedListViewTest.find(view, ViewPager.class).getCurrentItem());
    }
}
