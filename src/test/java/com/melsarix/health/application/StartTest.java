/*
 * Tests the app start: the splash screen's privacy dialog, the main screen that agreeing opens,
 * tabs taken from server templates, a second start that skips the dialog, and a scheme link routed
 * to the settings-about screen. Each test first calls StandInServer.shared() so the app's requests
 * have a server to answer them. Tab templates are put into the static BaseEndpoints.templates
 * under "scene_subscene" keys before the splash starts, and clear() empties them after each test.
 * Most steps idle the main looper for a set time before reading the next started activity or the
 * views.
 */
package com.melsarix.health.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.business.modulation.sdk.SdkManagerTest;
import com.business.modulation.sdk.export.view.EmbedListViewTest;
import com.business.modulation.sdk.export.fragment.support.EmbedScrollHeaderFragment;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.mock.MockTemplateData;
import com.business.modulation.sdk.view.ContainerBase;
import com.caldevo.main.R;
import com.caldevo.main.modules.main.MainActivity;
import com.caldevo.main.modules.main.home.HomeMarketingFragment;
import com.caldevo.main.modules.mine.version.SettingsAbout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Start with privacy consent (asked once), the main screen, an external scheme link through ARouter. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void clear() {
        // templates is static and outlives a test, so without clearing, tabs set by one test would
        // reach the next.
        standin.BaseEndpoints.templates.clear();
    }

    @Test
    public void agreeingToThePolicyOpensTheMainScreen() throws Exception {
        standin.StandInServer.shared();
        GlobalSplashActivity splash = Robolectric.buildActivity(GlobalSplashActivity.class).setup().get();
        // The privacy dialog is shown during setup, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Button agree = dialog.findViewById(R.id.btn_right);
        assertEquals("同意并继续", agree.getText().toString());
        agree.performClick();
        // Idling for two seconds lets work posted after agreeing run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The bottom tabs of scene 1000/1 show their titles (the shipped defaults until the server answers).
        ViewGroup tabBar = main.findViewById(R.id.embed_tab_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            titles.add(((TextView) tabBar.getChildAt(i).findViewById(R.id.tab_item_txt)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "健康", "本地", "保险", "我的"), titles);
        // One back press on the main screen must not finish it.
        main.onBackPressed();
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theServersTabsShowTheirOwnPages() throws Exception {
        standin.StandInServer.shared();
        // The server keeps the default 首页 tab and changes the others.
        RequestParams params = new RequestParams();
        params.scene = 1000;
        params.subscene = 1;
        JsonArray tabs = new JsonArray();
        // Keeps only the first template of the shipped sample for scene 1000/1, which is the 首页
        // tab, and adds three tabs built by SdkManagerTest.tab. That makes four tabs, the count
        // awaited below.
        tabs.add(JsonParser.parseString(MockTemplateData.getMockJson(params)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("templates").get(0));
        tabs.addAll(JsonParser.parseString("[" + SdkManagerTest.tab("推荐", "template_list@1001_1") + "," + SdkManagerTest.tab("活动页", "local@marketing")
                + "," + SdkManagerTest.tab("主页", "local@home") + "]").getAsJsonArray());
        // Stored before the splash starts, so the main screen loads these tabs.
        standin.BaseEndpoints.templates.put("1000_1", tabs);
        GlobalSplashActivity splash = Robolectric.buildActivity(GlobalSplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewGroup tabBar = main.findViewById(R.id.embed_tab_tab_layout);
        com.melsarix.passport.PassportTestEnv.await(() -> tabBar.getChildCount() == 4);
        ViewGroup pager = main.findViewById(R.id.embed_tab_view_pager);
        // 首页, which the server left unchanged, still shows its cards.
        com.melsarix.passport.PassportTestEnv.await(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page instanceof EmbedScrollHeaderFragment && page.getView() != null) {
                    // The home page counts as showing its cards once a ContainerBase is found in
                    // its view.
                    return EmbedListViewTest.find(page.getView(), ContainerBase.class) != null;
                }
            }
            return false;
        });

        // Child 2 is the third tab, 活动页, built from "local@marketing", so a HomeMarketingFragment
        // should be shown.
        tabBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The shown page is a menu-visible fragment whose view sits directly in the pager; if
            // several match, the last one wins.
            if (page.isMenuVisible() && page.getView() != null && page.getView().getParent() == pager) {
                shown = page;
            }
        }
        // The message prints whichever fragment was found, or null.
        assertTrue(String.valueOf(shown), shown instanceof HomeMarketingFragment);
    }

    @Test
    public void aSecondStartAfterAgreeingGoesStraightToTheMainScreen() throws Exception {
        standin.StandInServer.shared();
        Robolectric.buildActivity(GlobalSplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Records the number of dialogs after the first start; the second start must add none.
        int shown = ShadowDialog.getShownDialogs().size();

        GlobalSplashActivity second = Robolectric.buildActivity(GlobalSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schemeLinkOpensTheRoutedScreenWithItsQuery() throws Exception {
        standin.StandInServer.shared();
        com.business.policy.Router.init(RuntimeEnvironment.getApplication(), false);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qsb://policy.app.example/main/activity/settings_about?from=test"));
        Robolectric.buildActivity(GlobalExportActivity.class, link).setup();
        Intent opened = null;
        // Polls up to 50 times, sleeping 100 ms and idling the main looper each time, and drains
        // every intent the application started; only the one for SettingsAbout is kept.
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (SettingsAbout.class.getName().equals(started.getComponent().getClassName())) {
                    opened = started;
                }
            }
        }
        assertNotNull(opened);
        // The link's query parameter from=test must arrive as the string extra "from".
        assertEquals("test", opened.getStringExtra("from"));
    }
}
