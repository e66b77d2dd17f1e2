/*
 * One long Robolectric test that loads lists of cards of many styles from StandInServer, taps a
 * visible part of each card, and checks that the router starts an activity whose from extra names
 * the card's style. It then taps 1038's 换一换 so the card swaps its meals from the changes table.
 * Finally it advances the clock in two-minute steps until the statistics reports received by the
 * server hold a click for each tapped card. start waits for the list to fill, showing finds
 * visible text, tap sends a down and an up at a view's centre, and step runs the main looper.
 */
package com.business.modulation.sdk.view.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.pedometer.util.ContextHolder;
import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.export.view.EmbedListView;
import com.business.modulation.sdk.request.RequestParams;
import com.business.policy.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tools.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import standin.BaseEndpoints;
import standin.ModulationEndpoints;
import standin.StandInServer;

/** A tap on a card of a list opens the card's jump link and reports the click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardClickTest {

    /**
     * Each card's action is this link with its style appended as from, so the opened intent's from
     * extra tells which card was tapped, e.g. 1005 gives from=1005.
     */
    private static final String LINK = "qsb://policy.app.example/main/activity/settings?from=";

    @Test
    public void aTapOnEachCardOpensItsLinkAndReportsTheClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ContextHolder.setAppContext(app);
        StandInServer.shared();
        // The app's start sets the router and the template SDK (with its statistics) up.
        Router.init(app, false);
        SdkManager.init(app, new Bundle());
        // The changes table answers track id t1, which every meals() tab carries, with a lunch tab
        // whose meal is 午餐粥, the text the 换一换 step waits for.
        ModulationEndpoints.changes.put("t1", JsonParser.parseString("[" + meals("午餐") + "]").getAsJsonArray());
        // Two lists of cards. 1018 is tapped as an item of a 1017 grid, 1038 on its meal; the 兑换
        // of 1067 opens the login of a signed-out user.
        int[][] lists = {{1005, 1008, 1017, 1020, 1022, 10201, 1025}, {1028, 1030, 1035, 10102, 1038, 1043, 1067}};
        // Holds the style expected in a click report for each tapped card, compared with the
        // reports at the end.
        Set<Integer> clicked = new HashSet<>();
        for (int[] types : lists) {
            JsonArray cards = new JsonArray();
            for (int type : types) {
                cards.add(card(type));
            }
            // Both lists go under the key 1001_6 that start opens; the second put replaces the
            // first.
            BaseEndpoints.templates.put("1001_6", cards);
            ListView list = start(types.length);
            for (int i = 0; i < types.length; i++) {
                // Selecting the row scrolls it into view, so getChildAt can reach it at its
                // adapter position minus the first visible position.
                list.setSelection(list.getHeaderViewsCount() + i);
                step(40);
                View card = list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
                // A 1017 grid is checked through its first item, style 1018, whose title and link
                // card() sets.
                int type = types[i] == 1017 ? 1018 : types[i];
                // The text to tap: 兑换 on 1067, the first meal 早餐粥 on 1038, and 卡片 plus the style
                // on every other card.
                String word = type == 1067 ? "兑换" : type == 1038 ? "早餐粥" : "卡片" + type;
                // 1020, 1022 and 10201 show a picture only.
                View target = type == 1020 || type == 1022 || type == 10201 ? card : showing(card, word);
                assertNotNull(type + " shows " + word, target);
                tap(target);
                // The router opens the page once its interceptors have run on a worker thread.
                Intent opened = null;
                // Polls up to 100 steps of 40 ms for the next started activity.
                for (int w = 0; w < 100 && opened == null; w++) {
                    step(40);
                    opened = shadowOf(app).getNextStartedActivity();
                }
                assertNotNull(type + " opened nothing", opened);
                if (type != 1067) {
                    // Every card except 1067 must carry its own style as from.
                    assertEquals(String.valueOf(type), opened.getStringExtra("from"));
                }
                // A meal of 1038 is reported as a template of its own, which has no style.
                clicked.add(type == 1038 ? 0 : type);
            }
        }
        // 1038's 换一换 asks the server for other meals, and the card shows them.
        ListView list = start(7);
        // Row 4 of the second list, 1028, 1030, 1035, 10102, 1038, is the 1038 card; 1001_6 still
        // holds that list.
        list.setSelection(list.getHeaderViewsCount() + 4);
        step(40);
        tap(showing(list, "换一换"));
        // Waits up to 200 steps for the swapped meal 午餐粥 to show.
        for (int i = 0; i < 200 && showing(list, "午餐粥") == null; i++) {
            step(40);
        }
        assertNotNull(showing(list, "午餐粥"));

        // Collects the style of every report whose dot_type is 2, the click events.
        Set<Integer> reported = new HashSet<>();
        // Up to 30 rounds, each moving the main looper clock two minutes.
        for (int i = 0; i < 30 && !reported.containsAll(clicked); i++) {
            // The statistics send a batch at once or two minutes after the last one.
            step(Duration.ofMinutes(2).toMillis());
            // The reports list is read under its monitor so it does not change during the loop.
            synchronized (ModulationEndpoints.reports) {
                for (JsonObject event : ModulationEndpoints.reports) {
                    if (event.get("dot_type").getAsInt() == 2) {
                        reported.add(event.get("style").getAsInt());
                    }
                }
            }
        }
        // The message names both sets, so a failure shows which styles were never reported.
        assertTrue(reported + " of " + clicked, reported.containsAll(clicked));
    }

    /** A template list page of scene 1001/6 with its cards loaded from the server. */
    private static ListView start(int count) throws InterruptedException {
        // Each call builds a fresh activity with a new list page for 1001/6, then waits up to 200
        // steps until the adapter holds count cards plus its header and footer views.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmbedListView view = new EmbedListView(activity);
        activity.setContentView(view);
        RequestParams params = new RequestParams();
        params.scene = 1001;
        params.subscene = 6;
        view.manualStart(ExportBundles.toBundle(params));
        ListView list = com.business.modulation.sdk.export.view.EmbedListViewTest.find(view, ListView.class);
        for (int i = 0; i < 200 && (list.getAdapter() == null
                || list.getAdapter().getCount() < count + list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            step(40);
        }
        return list;
    }

    /**
     * Every card gets the same text under title, name, content and description, so whichever field
     * its view shows reads 卡片 plus the style; images is a JSON array stored as a string.
     */
    private static JsonElement card(int type) {
        JsonObject attr = new JsonObject();
        attr.addProperty("title", "卡片" + type);
        attr.addProperty("name", "卡片" + type);
        attr.addProperty("content", "卡片" + type);
        attr.addProperty("description", "卡片" + type);
        attr.addProperty("action", LINK + type);
        attr.addProperty("images", "[\"https://img.example/1.png\"]");
        attr.addProperty("stocks", 1);
        JsonObject card = new JsonObject();
        card.addProperty("style", type);
        card.add("attr", attr);
        // 10102 swaps content for an article object whose url is the link, 1017 gets four 1018
        // items of which only the first is titled 卡片1018, and 1038 gets a breakfast meal tab.
        if (type == 10102) {
            attr.add("content", JsonParser.parseString("{\"title\":\"卡片10102\",\"url\":\"" + LINK + type
                    + "\",\"article_info\":{\"thumb_images\":[{\"url\":\"https://img.example/2.png\"}]}}"));
        } else if (type == 1017) {
            JsonArray items = new JsonArray();
            for (int i = 0; i < 4; i++) {
                items.add(JsonParser.parseString("{\"style\":1018,\"attr\":{\"title\":\"" + (i == 0 ? "卡片1018" : "格" + i)
                        + "\",\"action\":\"" + LINK + "1018\"}}"));
            }
            card.add("templates", items);
        } else if (type == 1038) {
            card.add("templates", JsonParser.parseString("[" + meals("早餐") + "]"));
        }
        return card;
    }

    /** A meal tab of a 1038 card, with one meal under it. */
    private static String meals(String title) {
        // meal is a JSON array encoded as a string inside the JSON, hence the escaped quotes; its
        // unit is the title plus 粥, e.g. 早餐粥, the text the test taps.
        return "{\"style\":1055,\"attr\":{\"title\":\"" + title + "\",\"kcal\":\"300\",\"unit\":\"千卡\",\"track_id\":\"t1\","
                + "\"meal\":\"[{\\\"unit\\\":\\\"" + title + "粥\\\",\\\"weight\\\":\\\"1碗\\\"}]\"}}";
    }

    /** A finger down and up at the middle of the view, as the window gets it. */
    private static void tap(View view) throws InterruptedException {
        // Window coordinates are used because the events go to the root view, which routes them to
        // whatever lies under that point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp, so the tap has no duration.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        step(40);
    }

    /**
     * Depth-first search for a TextView with exactly this text; isShown skips hidden views and
     * views under hidden parents.
     */
    private static View showing(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * idleFor moves the main looper clock by millis and runs what comes due, so a two-minute step
     * fires delayed sends at once; the real 20 ms sleep gives worker threads time.
     */
    private static void step(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }
}
