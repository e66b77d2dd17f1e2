package com.business.modulation.sdk.export.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alvivel.pedometer.util.ContextHolder;
import com.business.interfaces.R;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.request.RequestParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnedex.base.listview.base.LoadMoreListView;
import com.solnedex.base.loading.CommonLoadLayout;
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
import standin.StandInServer;

/** J30: the template list page fetches a scene, pages with load more, and retries an empty scene. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmbedListViewTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ContextHolder.setAppContext(app);
    }

    @After
    public void clear() {
        BaseEndpoints.templates.clear();
    }

    @Test
    public void listLoadsTheFirstPageThenMoreUntilTheLastPage() throws Exception {
        StandInServer.shared();
        BaseEndpoints.templates.put("1001_3", tips(12));
        EmbedListView view = start(1001, 3);

        assertEquals(10, awaitCount(view, 10));

        view.onLoadNextPage();
        assertEquals(12, awaitCount(view, 12));
    }

    @Test
    public void emptySceneShowsTheEmptyLayoutAndItsRetryLoadsTheList() throws Exception {
        StandInServer.shared();
        EmbedListView view = start(1001, 4);
        CommonLoadLayout loadLayout = find(view, CommonLoadLayout.class);
        for (int i = 0; i < 200 && loadLayout.getLoadNoneLayout().getVisibility() != View.VISIBLE; i++) {
            step();
        }
        assertEquals(View.VISIBLE, loadLayout.getLoadNoneLayout().getVisibility());

        BaseEndpoints.templates.put("1001_4", tips(3));
        loadLayout.getLoadNoneLayout().findViewById(R.id.common_refresh_retry).performClick();
        assertEquals(3, awaitCount(view, 3));
    }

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

    private static int awaitCount(EmbedListView view, int expected) throws InterruptedException {
        LoadMoreListView list = find(view, LoadMoreListView.class);
        int count = -1;
        for (int i = 0; i < 200 && count != expected; i++) {
            step();
            ListAdapter adapter = list.getAdapter();
            count = adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        return count;
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        Thread.sleep(20);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
