/*
 * Wraps a RecyclerView with a linear layout manager in a SwipeToLoadLayout, next to an inflated
 * refresh header and a 48dp load-more footer. Adapter, layout manager and header callback settings
 * are passed on to those children. The mode given to setAdapter switches refresh and load-more on
 * or off. A scroll listener on the list starts load-more when scrolling stops at the bottom.
 */
package com.melsarix.widget.swap;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melsarix.mutually.R;

/**
 * A RecyclerView with pull-to-refresh (QSCRefreshHeaderView) and load-more (QSCLoadMoreFooterView),
 * which also starts when the list is scrolled to its end. The stop methods, under the several
 * names the screens use, all end a running refresh or load.
 */
public class QSCSwapRecyclerView extends SwipeToLoadLayout {

    /** setAdapter modes: 1 enables refresh, 2 refresh and load-more. */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_REFRESH_LOAD_MORE = 2;

    private final RecyclerView recyclerView;
    private final QSCRefreshHeaderView headerView;

    public QSCSwapRecyclerView(Context context) {
        this(context, null);
    }

    public QSCSwapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSCSwapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this layout as parent but not attached, so the header's root gets its
        // layout params from its XML attributes before it is added below.
        headerView = (QSCRefreshHeaderView) LayoutInflater.from(context).inflate(R.layout.qsc_refresh_header, this, false);
        addView(headerView);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 48dp converted to pixels for the current screen, for example 96px at a density of 2.0.
        int footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(new QSCLoadMoreFooterView(context), new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Load-more starts only when scrolling has stopped, the list can't move further
                // down but can move up, load-more is on and no refresh is running. Because it must
                // be able to move up, a list shorter than the view never starts a load this way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && view.canScrollVertically(-1) && isLoadMoreEnabled() && !isRefreshing()) {
                    setLoadingMore(true);
                }
            }
        });
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used for children added without layout params: they get the full width and their own
        // height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public RecyclerView getCustomRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The refresh and load-more switches stay as they were.
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter, int mode) {
        recyclerView.setAdapter(adapter);
        // With these comparisons, mode 1 enables only refresh, mode 2 enables both, and 0 or less
        // enables neither. Any mode above 2 acts as 2.
        setRefreshEnabled(mode >= MODE_REFRESH);
        setLoadMoreEnabled(mode >= MODE_REFRESH_LOAD_MORE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Told when the header is pulled and when it is reset. */
    public void setRefreshListener(QSCRefreshHeaderView.RefreshCallback callback) {
        // The callback is kept on the header view, not on this layout.
        headerView.setCallback(callback);
    }

    /** Starts a refresh as a pull would. */
    public void autoRefresh() {
        setRefreshing(true);
    }

    /**
     * Same as autoRefresh.
     */
    public void refresh() {
        setRefreshing(true);
    }

    /** Ends a running refresh or load-more. */
    public void complete() {
        // Both flags are cleared, so any of the stop methods below ends whichever of the two is
        // running.
        setRefreshing(false);
        setLoadingMore(false);
    }

    public void stopRefresh() {
        complete();
    }

    public void stopRefreshing() {
        complete();
    }

    public void finishRefresh() {
        complete();
    }

    public void refreshComplete() {
        complete();
    }

    public void stopLoading() {
        complete();
    }

    public void stopLoadingMore() {
        complete();
    }

    public void finishLoading() {
        complete();
    }
}
