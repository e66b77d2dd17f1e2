/*
 * Robolectric tests for the template list views: first and next page loading, the collection
 * list's footer, the empty layout and its retry, and pull to refresh on both the template list and
 * the news list. Each test publishes its scene's answer into StandInServer's tables, starts a view
 * in a fresh activity, and steps the main looper until the list shows the expected row count. The
 * After hook clears the template table and the news list, so every test starts from empty tables.
 * The static find helpers are also used by other tests to search a view tree.
 */
package com.business.modulation.sdk.export.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivel.pedometer.util.ContextHolder;
import com.business.interfaces.R;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.request.RequestParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnedex.base.pullrefreshlayout.PullRefreshLayout;
import com.solnedex.base.listview.base.LoadMoreListView;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loadmore.LoadMoreFooterView;
import com.tools.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.BaseEndpoints;
import standin.ModulationEndpoints;
import standin.StandInServer;

/**
 * The template list page fetches a scene, pages with load more, retries an empty scene, and
 * a pull reloads a loaded list (the news list too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmbedListViewTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ContextHolder.setAppContext(app);
    }

    /**
     * The news list is emptied under its own monitor, so the removals do not interleave with other
     * code that synchronizes on it.
     */
    @After
    public void clear() {
        BaseEndpoints.templates.clear();
        synchronized (ModulationEndpoints.news) {
            while (ModulationEndpoints.news.size() > 0) {
                ModulationEndpoints.news.remove(0);
            }
        }
    }

    @Test
    public void listLoadsTheFirstPageThenMoreUntilTheLastPage() throws Exception {
        StandInServer.shared();
        // Twelve items under 1001_3 give a full first page of 10 and a second page with the
        // remaining 2.
        BaseEndpoints.templates.put("1001_3", tips(12));
        EmbedListView view = start(1001, 3);

        assertEquals(10, awaitCount(view, 10));

        // onLoadNextPage is called directly instead of scrolling to the footer, and the list must
        // grow to all 12.
        view.onLoadNextPage();
        assertEquals(12, awaitCount(view, 12));
    }

    @Test
    public void collectionListFooterAsksTheListForTheNextPage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmbedCollectionListView view = new EmbedCollectionListView(activity);
        activity.setContentView(view);
        RequestParams params = new RequestParams();
        params.scene = 1001;
        params.subscene = 6;
        // This test does not start the server or publish 1001_6; it only needs the footer, which
        // is the adapter's last item.
        view.manualStart(ExportBundles.toBundle(params));
        LoadMoreListView list = find(view, LoadMoreListView.class);
        ListAdapter adapter = list.getAdapter();
        // getView builds the footer fresh, with no view to convert.
        LoadMoreFooterView footer = (LoadMoreFooterView) adapter.getView(adapter.getCount() - 1, null, list);
        // the footer's call reaches the list's own next-page load (no endless self-call)
        footer.loadMore();
        // There is no assertion: the test passes when loadMore and one looper step return without
        // error.
        step();
    }

    @Test
    public void emptySceneShowsTheEmptyLayoutAndItsRetryLoadsTheList() throws Exception {
        StandInServer.shared();
        // Nothing is published for 1001_4, so the first load finds no templates.
        EmbedListView view = start(1001, 4);
        CommonLoadLayout loadLayout = find(view, CommonLoadLayout.class);
        // Waits up to 200 steps, each 40 ms of looper time and 20 ms of real sleep, for the empty
        // layout to turn visible.
        for (int i = 0; i < 200 && loadLayout.getLoadNoneLayout().getVisibility() != View.VISIBLE; i++) {
            step();
        }
        assertEquals(View.VISIBLE, loadLayout.getLoadNoneLayout().getVisibility());

        // The scene is filled only after the empty state shows, so the three rows can only come
        // from the retry's new request.
        BaseEndpoints.templates.put("1001_4", tips(3));
        // The retry button is looked up inside the empty layout by its resource id and clicked
        // directly.
        loadLayout.getLoadNoneLayout().findViewById(R.id.common_refresh_retry).performClick();
        assertEquals(3, awaitCount(view, 3));
    }

    @Test
    public void aPullReloadsALoadedListFromTheServer() throws Exception {
        StandInServer.shared();
        BaseEndpoints.templates.put("1001_5", tips(2));
        EmbedListView view = start(1001, 5);
        assertEquals(2, awaitCount(view, 2));

        // Replacing the answer with three items means a count of 3 after the pull proves a new
        // request reached the server rather than the two rows already shown.
        BaseEndpoints.templates.put("1001_5", tips(3));
        pull(view);
        assertEquals(3, awaitCount(view, 3));

        ModulationEndpoints.news.add(article(1));
        // The news view reads ModulationEndpoints.news rather than the template table, and it
        // replaces the list view as the content of the same activity.
        EmbedNewsListView news = new EmbedNewsListView(view.getContext());
        ((FragmentActivity) view.getContext()).setContentView(news);
        RequestParams params = new RequestParams();
        params.scene = 2000;
        params.subscene = 1;
        news.start(ExportBundles.toBundle(params));
        assertEquals(1, awaitCount(news, 1));

        // The second article, added after the first load, can show only after the pull.
        ModulationEndpoints.news.add(article(2));
        pull(news);
        assertEquals(2, awaitCount(news, 2));
    }

    /**
     * Builds one news article; the number goes into both the title and the thumbnail URL, so
     * articles differ.
     */
    private static JsonObject article(int i) {
        return JsonParser.parseString("{\"attr\":{\"content\":{\"title\":\"article " + i
                + "\",\"article_info\":{\"thumb_images\":[{\"url\":\"https://img.example/" + i + ".png\"}]}}}}").getAsJsonObject();
    }

    /** Drags the list down from its top by more than the refresh distance and lets go. */
    private static void pull(View view) {
        // The events go to the root view in window coordinates, so the layout's window position is
        // read first and x is its horizontal middle.
        View layout = find(view, PullRefreshLayout.class);
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends 21 events: DOWN at dy 0, a MOVE every 20 px, and UP at dy 400, starting 10 px
        // below the layout's top; all share one timestamp.
        for (int dy = 0; dy <= 400; dy += 20) {
            int action = dy == 0 ? MotionEvent.ACTION_DOWN : dy == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, at[1] + 10 + dy, 0));
        }
    }

    /**
     * Each call builds a fresh activity, so every list is alone on screen; manualStart with the
     * Bundle from ExportBundles begins the first load.
     */
    private static EmbedListView start(int scene, int subscene) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmbedListView view = new EmbedListView(activity);
        activity.setContentView(view);
        RequestParams params = new RequestParams();
        params.scene = scene;
        params.subscene = subscene;
        view.manualStart(ExportBundles.toBundle(params));
        return view;
    }

    /**
     * Makes count style-1012 templates whose item_id is the index and whose content is "tip " plus
     * it, so tips(2) yields tip 0 and tip 1.
     */
    static JsonArray tips(int count) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject attr = new JsonObject();
            attr.addProperty("content", "tip " + i);
            JsonObject template = new JsonObject();
            template.addProperty("style", 1012);
            template.addProperty("item_id", i);
            template.add("attr", attr);
            list.add(template);
        }
        return list;
    }

    /**
     * Polls up to 200 steps until the data rows equal expected, subtracting header and footer
     * views from the adapter count, with -1 meaning no adapter yet; it returns the last count
     * seen, so a timeout shows the real count in the failing assertEquals.
     */
    private static int awaitCount(View view, int expected) throws InterruptedException {
        LoadMoreListView list = find(view, LoadMoreListView.class);
        int count = -1;
        for (int i = 0; i < 200 && count != expected; i++) {
            step();
            ListAdapter adapter = list.getAdapter();
            count = adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        return count;
    }

    /**
     * idleFor moves the main looper clock 40 ms and runs what comes due; the real 20 ms sleep
     * gives background threads time to post their results.
     */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        Thread.sleep(20);
    }

    /**
     * The first view of the type, with no text to match.
     */
    public static <T> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type in the tree; with a text, the first that shows that text. */
    public static <T> T find(View view, Class<T> type, String text) {
        // The search is depth first in child order; a text is compared only on a view of the type,
        // so with a text the type must be a TextView kind or the cast fails.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }
}
