/*
 * Checks the shared UI widgets one at a time on a plain resumed Activity. Covered are
 * CommonLoadLayout's loading, error and empty states, LoadingDialog and its result countdown, and
 * PullRefreshLayout's pull threshold and refresh switches. Also covered are LoadMoreFooterView's
 * request guard, AutoScrollViewPager's timed paging, PagerSlidingTab's link to a ViewPager, and
 * the TextDialog and UpdateDialog buttons. The idle helper moves the paused main looper's clock
 * forward, so delayed posts and animations finish without real waiting. Small helpers build a
 * pull-to-refresh screen, replay a finger drag and supply a pager adapter of numbered pages.
 */
package com.solnedex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.autoscrollbanner.AutoScrollViewPager;
import com.solnedex.base.dialog.LoadingDialog;
import com.solnedex.base.dialog.TextDialog;
import com.solnedex.base.dialog.UpdateDialog;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.solnedex.base.loadmore.LoadMoreFooterView;
import com.solnedex.base.pagersliding.PagerSlidingTab;
import com.solnedex.base.pullrefreshlayout.PullRefreshLayout;
import com.solnedex.base.pullrefreshlayout.impl.normal.CoffeeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base UI: load-state layouts, the loading dialog, pull-to-refresh and dialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseUiTest {

    /**
     * A created, started and resumed Activity, rebuilt before each test. It serves as the context
     * for every widget and as the host for content views.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle(long ms) {
        // idleFor advances the main looper's clock by ms and runs everything due by then. For
        // example, idle(1000) lets a 1000 ms delayed post or animation complete synchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A list screen as the Embed*View classes build it: load states over a content area, then the loading dialog. */
    @Test
    public void loadStatesSwitchAndLoadingDialogShows() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        CommonLoadLayout loadLayout = new CommonLoadLayout(activity);
        root.addView(loadLayout);
        AnimationLayout loading = new LoadingLayout(activity);
        AnimationLayout error = new LoadErrorLayout(activity);
        AnimationLayout none = new LoadNoneLayout(activity);
        // A one-element array lets the anonymous listener increment a count that the test reads
        // afterwards.
        final int[] retries = {0};
        error.findViewById(R.id.common_refresh_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });
        // After setLayouts the three state views become the container's children, which the child
        // count of 3 asserted below confirms.
        loadLayout.setLayouts(loading, error, none);

        loadLayout.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotNull(((ImageView) loading.findViewById(R.id.loading_img)).getDrawable());

        // Each show call hides the state shown before it, so only one state is visible at a time.
        loadLayout.showError();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.findViewById(R.id.common_refresh_retry).performClick());
        assertEquals(1, retries[0]);

        loadLayout.showNone();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(3, loadLayout.getChildCount());

        // hideAll hides the container itself, not only whichever state is showing.
        loadLayout.hideAll();
        assertEquals(View.GONE, loadLayout.getVisibility());

        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showMessage("正在加载");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        dialog.dismiss();
    }

    /** Loading shown without setLayouts, then hidden when the data arrives. */
    @Test
    public void hideAllAfterLoadingAloneHidesTheLayout() {
        CommonLoadLayout loadLayout = new CommonLoadLayout(activity);
        // Without setLayouts, showLoading still needs a loading view. getLoadingLayout returns
        // that view, and hideAll must also hide it.
        loadLayout.showLoading();
        loadLayout.hideAll();
        assertEquals(View.GONE, loadLayout.getVisibility());
        assertEquals(View.GONE, loadLayout.getLoadingLayout().getVisibility());
    }

    /** A result shown, the dialog closed in its 1.5 s countdown and shown again: the new show stays up. */
    @Test
    public void reshownLoadingDialogOutlivesTheOldCountdown() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // showWithResource starts the countdown that closes the dialog. At exactly 1500 ms the
        // dialog is still expected to be open. It is then dismissed and reshown, and idling to
        // 3100 ms gives any countdown left from the first show time to fire. The new show must
        // nevertheless stay up.
        dialog.showWithResource(R.drawable.toast_icon_right, "已完成");
        idle(1500);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        dialog.show();
        idle(1600);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    private PullRefreshLayout refreshScreen(final List<String> calls) {
        PullRefreshLayout refreshLayout = new PullRefreshLayout(activity);
        ListView listView = new ListView(activity);
        refreshLayout.setTargetView(listView);
        refreshLayout.setRefreshStyle(0, -1);
        refreshLayout.setRefreshDrawable(new CoffeeRefreshLayout(activity, refreshLayout));
        // The drag distance and spinner offset are both 100 px. A successful pull therefore parks
        // the list at top 100 while refreshing, as the pull test asserts.
        refreshLayout.setTotalDragDistance(100);
        refreshLayout.setSpinnerFinalOffset(100);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }
        });
        // A fixed 480x800 size plus a short idle let the layout measure and place its children
        // before any touch arrives.
        activity.setContentView(refreshLayout, new ViewGroup.LayoutParams(480, 800));
        idle(10);
        return refreshLayout;
    }

    private void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // A drag is replayed as one down at fromY, then ten evenly spaced moves 10 ms apart, then
        // an up 120 ms after the down, all at x=100. For a drag from 100 to 160, each move steps 6
        // px.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private String tip(PullRefreshLayout layout) {
        return ((TextView) layout.findViewById(R.id.refresh_layout_tip_text)).getText().toString();
    }

    @Test
    public void pullPastThresholdRefreshesUntilStopped() {
        List<String> calls = new ArrayList<>();
        PullRefreshLayout layout = refreshScreen(calls);
        // Child 1 is treated as the list. Its top shows how far the content has been pushed down.
        View list = layout.getChildAt(1);

        // 60px of finger travel at half resistance stays short of the 100px drag distance.
        drag(layout, 100, 160);
        idle(1000);
        assertTrue(calls.isEmpty());
        assertFalse(layout.isRefreshing());
        assertEquals(0, list.getTop());

        // This drag covers 400 px of finger travel, far beyond the 100 px drag distance. The
        // release starts one refresh, and the list settles at the 100 px spinner offset.
        drag(layout, 100, 500);
        idle(1000);
        assertEquals(1, calls.size());
        assertTrue(layout.isRefreshing());
        assertEquals(100, list.getTop());
        assertEquals(activity.getString(R.string.ems_pull_to_refresh_refreshing_label), tip(layout));

        // setRefreshing(false) ends the refresh without calling onRefresh again. Once the
        // animation finishes, the list is back at 0 and the tip shows the pull label.
        layout.setRefreshing(false);
        idle(1000);
        assertFalse(layout.isRefreshing());
        assertEquals(0, list.getTop());
        assertEquals(activity.getString(R.string.ems_pull_to_refresh_pull_label), tip(layout));
        assertEquals(1, calls.size());
    }

    @Test
    public void refreshImmediateNotifiesAndDisabledRefreshIsIgnored() {
        List<String> calls = new ArrayList<>();
        PullRefreshLayout layout = refreshScreen(calls);

        // setRefreshing only shows the state; setRefreshImmediate starts a refresh as a pull does.
        layout.setRefreshing(true);
        idle(1000);
        assertTrue(layout.isRefreshing());
        assertTrue(calls.isEmpty());
        layout.setRefreshing(false);
        idle(1000);
        // setRefreshImmediate(true) calls the listener synchronously, since the count is already 1
        // before any idling.
        layout.setRefreshImmediate(true);
        assertEquals(1, calls.size());
        layout.setRefreshImmediate(false);

        // Before the first data arrives the screens turn refreshing off.
        layout.setRefreshingEnable(false);
        // With refreshing disabled, neither setRefreshImmediate(true) nor a full pull reaches the
        // listener or enters the refreshing state, so the count stays 1.
        layout.setRefreshImmediate(true);
        drag(layout, 100, 500);
        idle(1000);
        assertFalse(layout.isRefreshing());
        assertEquals(1, calls.size());

        // Disabled (setEnabled(false)) the layout ignores pulls even with refreshing allowed.
        layout.setRefreshingEnable(true);
        layout.setEnabled(false);
        drag(layout, 100, 500);
        idle(1000);
        assertFalse(layout.isRefreshing());
        assertEquals(1, calls.size());
    }

    @Test
    public void loadMoreFooterGuardsRequestsAndRetries() {
        LoadMoreFooterView footer = new LoadMoreFooterView(activity);
        final int[] loads = {0};
        footer.setOnLoadNextPageListener(new LoadMoreFooterView.OnLoadNextPageListener() {
            @Override
            public void loadNextPage() {
                loads[0]++;
            }
        });
        // loadMore calls the listener only when no load is pending, so the second call is dropped.
        // The loading view then stays visible until notifyLoadFail or notifyLoadAll changes the
        // state.
        footer.loadMore();
        footer.loadMore();
        assertEquals("a second request waits for the first", 1, loads[0]);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_loading).getVisibility());

        footer.notifyLoadFail();
        assertEquals(View.GONE, footer.findViewById(R.id.footer_loading).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_retry).getVisibility());
        // The retry button requests the page again, which brings the count to 2.
        footer.findViewById(R.id.footer_retry_btn).performClick();
        assertEquals(2, loads[0]);

        // notifyLoadAll shows the end view and, as the last assertion checks, stops any later
        // loadMore from reaching the listener.
        footer.notifyLoadAll();
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_end).getVisibility());
        footer.loadMore();
        assertEquals("nothing more after the last page", 2, loads[0]);
    }

    /**
     * Builds an adapter of count TextView pages labelled page N, with tab titles tabN. Each page
     * view is also its own key object, which is why isViewFromObject compares identity.
     */
    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView v = new TextView(container.getContext());
                v.setText("page " + position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }
        };
    }

    @Test
    public void bannerAdvancesOnlyWithSeveralPages() {
        AutoScrollViewPager banner = new AutoScrollViewPager(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 200));
        banner.setAdapter(pages(3));
        idle(10);
        final List<Integer> selected = new ArrayList<>();
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        assertEquals(0, banner.getCurrentItem());
        // The first advance comes after the 1000 ms delay, so idling 1010 ms reaches page 1. The
        // test then expects one page per further 1000 ms.
        banner.startAutoScrollWithDelay(1000);
        idle(1010);
        assertEquals(1, banner.getCurrentItem());
        idle(1000);
        assertEquals(2, banner.getCurrentItem());
        idle(1000);
        // Past the last page it wraps round to the first; listeners see real positions.
        assertEquals(0, banner.getCurrentItem());
        assertEquals("[1, 2, 0]", selected.toString());
        // After stopAutoScroll, 3000 ms pass and the banner stays on page 0.
        banner.stopAutoScroll();
        idle(3000);
        assertEquals(0, banner.getCurrentItem());

        AutoScrollViewPager single = new AutoScrollViewPager(activity);
        activity.setContentView(single, new ViewGroup.LayoutParams(480, 200));
        single.setAdapter(pages(1));
        // With a single page, auto-scroll is started but the page never changes over 3000 ms.
        single.startAutoScrollWithDelay(1000);
        idle(3000);
        assertEquals(0, single.getCurrentItem());

        // A banner whose list is empty shows no page.
        AutoScrollViewPager empty = new AutoScrollViewPager(activity);
        activity.setContentView(empty, new ViewGroup.LayoutParams(480, 200));
        empty.setAdapter(pages(0));
        idle(10);
        // An empty adapter leaves the pager with no child views at all.
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void tabStripFollowsPagerAndReportsDoubleTap() {
        FrameLayout root = new FrameLayout(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        PagerSlidingTab tabs = new PagerSlidingTab(activity);
        root.addView(pager);
        root.addView(tabs, new FrameLayout.LayoutParams(480, 100));
        activity.setContentView(root);
        pager.setAdapter(pages(3));
        tabs.setSelectedTextColor(0xFFFFFFFF);
        tabs.setTextColor(0x88FFFFFF);
        final List<Integer> doubleTaps = new ArrayList<>();
        tabs.setOnTabItemDoubleClickListener(new PagerSlidingTab.OnTabItemDoubleClickListener() {
            @Override
            public void onTabItemDoubleClick(int position) {
                doubleTaps.add(position);
            }
        });
        tabs.setViewPager(pager);
        idle(10);
        // The tab strip is the tab view's first child. It holds one TextView per page, titled from
        // getPageTitle, so tab 2 reads tab2.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("tab2", ((TextView) strip.getChildAt(2)).getText().toString());

        // The first click selects tab 2, moves the pager there and recolours the tabs. Only a
        // second click on the already selected tab is reported as a double tap.
        strip.getChildAt(2).performClick();
        idle(10);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0xFFFFFFFF, ((TextView) strip.getChildAt(2)).getCurrentTextColor());
        assertEquals(0x88FFFFFF, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
        assertTrue(doubleTaps.isEmpty());
        strip.getChildAt(2).performClick();
        assertEquals("[2]", doubleTaps.toString());

        // Swiping the pager moves the selection too.
        pager.setCurrentItem(0);
        idle(10);
        assertEquals(0xFFFFFFFF, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void dialogButtonsReportTheirChoice() {
        final List<Integer> which = new ArrayList<>();
        TextDialog textDialog = new TextDialog(activity);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                which.add(w);
            }
        };
        textDialog.setLeftButton("取消", listener);
        textDialog.setRightButton("确认", listener);
        textDialog.show();
        // btn2 is the right button and reports BUTTON_POSITIVE. Clicking it also dismisses the
        // dialog, which is why show is called again before btn1, which reports BUTTON_NEGATIVE.
        textDialog.findViewById(R.id.btn2).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) which.get(0));
        assertFalse(textDialog.isShowing());
        textDialog.show();
        textDialog.findViewById(R.id.btn1).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) which.get(1));
        // showRightOnly hides the left button, leaving a single choice.
        textDialog.showRightOnly();
        assertEquals(View.GONE, textDialog.findViewById(R.id.btn1).getVisibility());

        // The update flow tells the buttons apart by their tags.
        final List<String> tags = new ArrayList<>();
        UpdateDialog.OnButtonClickListener tagListener = new UpdateDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(String tag) {
                tags.add(tag);
            }
        };
        // This builder's listener receives the tag strings LEFT and RIGHT rather than
        // DialogInterface constants. A left click also closes the dialog.
        Dialog update = new UpdateDialog.Builder(activity).setVersion("3.2.0").setContent("修复问题")
                .setOnButtonClickListener(tagListener).build();
        update.show();
        update.findViewById(R.id.btn_left).performClick();
        assertFalse(update.isShowing());
        update.show();
        update.findViewById(R.id.btn_right).performClick();
        assertEquals("[LEFT, RIGHT]", tags.toString());

        // A forced update hides the left button and cannot be cancelled.
        Dialog forced = new UpdateDialog.Builder(activity).setHintOnly(true)
                .setOnButtonClickListener(tagListener).build();
        forced.show();
        assertEquals(View.GONE, forced.findViewById(R.id.btn_left).getVisibility());
        // setHintOnly(true) also makes the tv_environment_hints view visible.
        assertEquals(View.VISIBLE, forced.findViewById(R.id.tv_environment_hints).getVisibility());
        // Back is ignored, so the forced dialog stays open.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }
}
