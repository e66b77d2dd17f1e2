/*
 * Robolectric tests that drive the SDK's public entry points against StandInServer: init settings,
 * local page registration, the fallback of a plain URL to a web page, delivery of fetch results to
 * a listener, dropping cached bottom tabs, and the page types of the tab pager. Every test starts
 * with AppContext and ContextHolder pointing at the Robolectric application. The After hook
 * empties BaseEndpoints.templates so a scene published by one test does not change what a later
 * fetch returns. The asynchronous tests spin the main looper through await until a one-slot array
 * is filled.
 */
package com.business.modulation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alvivel.pedometer.util.ContextHolder;
import com.business.modulation.sdk.config.listener.ModulationListener;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.export.fragment.EmbedWebViewFragment;
import com.business.modulation.sdk.export.fragment.adapter.TemplatePagerAdapter;
import com.business.modulation.sdk.export.fragment.registry.FragmentProvider;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.export.fragment.support.EmbedFixedHeaderFragment;
import com.business.modulation.sdk.export.fragment.support.EmbedScrollHeaderFragment;
import com.business.modulation.sdk.loader.TemplateFetcher;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.tab.BottomTabs;
import com.business.modulation.sdk.support.template.page.TabTemplate;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tools.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.BaseEndpoints;
import standin.StandInServer;

/** The SDK calls the app makes, the tab pages, the web tab and local pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkManagerTest {

    /**
     * Runs before each test, so every SDK call below sees the Robolectric application through both
     * context holders.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ContextHolder.setAppContext(app);
    }

    /**
     * BaseEndpoints.templates is a class-level table shared by all tests; clearing it keeps the
     * 1000_1 tabs published below from leaking into the next test.
     */
    @After
    public void clear() {
        BaseEndpoints.templates.clear();
    }

    @Test
    public void initKeepsTheBundleSettingsForTheRequests() {
        Bundle bundle = new Bundle();
        // Only product and market go into the bundle under the SDK's own keys; the platform is
        // never put in, so the "android" asserted below comes from the SDK itself.
        bundle.putString(SdkManager.KEY_PRODUCT_NAME, "qsb");
        bundle.putString(SdkManager.KEY_MARKET_NAME, "market1");
        SdkManager.init(RuntimeEnvironment.getApplication(), bundle);

        assertEquals("qsb", SdkManager.getProduct());
        assertEquals("market1", SdkManager.getMarket());
        assertEquals("android", SdkManager.getPlatform());
    }

    @Test
    public void navigateRegistersALocalPage() {
        final Fragment home = new Fragment();
        // The provider ignores both arguments and hands back one fixed instance, so assertSame
        // below proves the registry called this provider instead of building a fragment of its
        // own.
        SdkManager.navigate("home", new FragmentProvider() {
            @Override
            public Fragment createFragment(boolean storable, String id) {
                return home;
            }
        });

        // Registering under "home" makes the page reachable as "local@home"; the "local@" prefix
        // sends the route to the provider given to navigate.
        assertSame(home, FragmentRegistry.createFragment(true, "local@home"));
    }

    @Test
    public void aRouteWithoutAPrefixOpensTheWebTab() {
        // A plain https URL carries no route prefix such as local@ or template_list@, and the
        // registry answers it with a web view page.
        Fragment page = FragmentRegistry.createFragment(false, "https://m.example/page");

        assertTrue(page instanceof EmbedWebViewFragment);
    }

    @Test
    public void fetchResultsReachTheRegisteredListener() throws Exception {
        // Makes sure StandInServer is up before anything is fetched.
        StandInServer.shared();
        // A one-element array lets the anonymous listener write the payload back for the test
        // thread; await polls this slot.
        final ModulationPayload[] result = new ModulationPayload[1];
        SdkManager.addEventListener(new ModulationListener() {
            @Override
            public void onResult(RequestParams requestParams, ModulationPayload payload) {
                // The listener is global, so it filters on scene 1001 and subscene 7 to ignore
                // results of any other fetch made meanwhile.
                if (requestParams.scene == 1001 && requestParams.subscene == 7) {
                    result[0] = payload;
                }
            }
        });
        RequestParams params = new RequestParams();
        params.scene = 1001;
        params.subscene = 7;
        // The fetch's own callback does nothing; the assertion depends only on the result also
        // reaching the listener added through SdkManager.addEventListener.
        TemplateFetcher.fetch(RuntimeEnvironment.getApplication(), params, (url, payload, templates) -> { });

        await(result);
        // Nothing is published for 1001_7, and the expected total for that answer is 0.
        assertEquals(0, result[0].total);
    }

    @Test
    public void refreshBottomTabsDropsTheCachedTabs() throws Exception {
        StandInServer.shared();
        // Publishes two tabs for scene 1000, subscene 1 under the key "1000_1": a template list
        // tab pointing at 1001_1 and a local page tab, each built by tab().
        BaseEndpoints.templates.put("1000_1", JsonParser.parseString("[" + tab("首页", "template_list@1001_1")
                + "," + tab("我的", "local@mine") + "]").getAsJsonArray());
        RequestParams params = new RequestParams();
        params.scene = 1000;
        params.subscene = 1;
        final Object[] updated = new Object[1];
        // The listener fills the slot once the refreshed tabs arrive; only after that does
        // loadTabs return the two server tabs.
        BottomTabs.addListener((p, list) -> updated[0] = list);
        BottomTabs.refreshTabs(params);
        await(updated);
        assertEquals(2, BottomTabs.loadTabs(RuntimeEnvironment.getApplication(), params).size());

        // The server table still holds the two tabs, yet the next loadTabs call, which returns
        // synchronously, sees a different count once refreshBottomTabs has dropped the cached
        // ones.
        SdkManager.refreshBottomTabs();

        // Back to the tabs the app ships with.
        assertEquals(5, BottomTabs.loadTabs(RuntimeEnvironment.getApplication(), params).size());
    }

    @Test
    public void tabsWithATopNavigationOpenTheirHeaderPages() {
        RequestParams params = new RequestParams();
        params.scene = 1000;
        params.subscene = 1;
        // Reads the tabs for 1000/1 without a fetch; the checks below depend only on each tab's
        // top navigation type.
        List<TabTemplate> tabs = BottomTabs.loadTabs(RuntimeEnvironment.getApplication(), params);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplatePagerAdapter adapter = new TemplatePagerAdapter(activity.getSupportFragmentManager());
        adapter.setTemplates(tabs);

        // Only tabs whose top navigation type is "fixed" or "scroll" are checked; any other type,
        // or a null navigation, may open any page class.
        for (int i = 0; i < tabs.size(); i++) {
            String type = tabs.get(i).mTopNavigation == null ? null : tabs.get(i).mTopNavigation.type;
            Fragment page = adapter.getItem(i);
            if ("fixed".equals(type)) {
                assertTrue(page instanceof EmbedFixedHeaderFragment);
            } else if ("scroll".equals(type)) {
                assertTrue(page instanceof EmbedScrollHeaderFragment);
            }
        }
        // The first tab's title must be 首页, the home tab of the set loadTabs returned.
        assertEquals("首页", adapter.getPageTitle(0));
    }

    /**
     * Builds one style-1001 tab template as JSON text; title and viewType are spliced in
     * unescaped, so they must hold no quotes or backslashes, and the top navigation is always
     * "hide" with no templates.
     */
    public static String tab(String title, String viewType) {
        return "{\"style\":1001,\"attr\":{\"bottom_tab\":{\"title\":\"" + title + "\",\"large_icon\":0},"
                + "\"center\":{\"view_type\":\"" + viewType + "\"},\"top_navigation\":{\"type\":\"hide\",\"templates\":[]}}}";
    }

    /**
     * Polls up to 300 rounds, idling the main looper and then sleeping 20 ms each time, roughly 6
     * seconds in all; on timeout it returns quietly and leaves the caller's assertion to fail.
     */
    private static void await(Object[] slot) throws InterruptedException {
        for (int i = 0; i < 300 && slot[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
