/*
 * Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout), which no Maven repository
 * serves. A layout of a refresh header (a child that is a SwipeRefreshTrigger), a target and a
 * load-more footer (a SwipeLoadMoreTrigger): pulling the target down past the header's height
 * refreshes, pulling it up past the footer's height loads more; the triggers hear each step.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = -1;
    private static final int STATUS_LOADING_MORE = -2;
    private static final float DRAG_RATE = 0.5f;

    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    /** How far the target is moved: down for a header, up (negative) for a footer. */
    private int offset;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children are sorted by the interfaces they implement as they are added, and any other
        // child becomes the target. The library instead finds them by the view ids
        // swipe_refresh_header, swipe_target and swipe_load_more_footer.
        if (child instanceof SwipeRefreshTrigger && child instanceof SwipeTrigger) {
            headerView = child;
        } else if (child instanceof SwipeLoadMoreTrigger && child instanceof SwipeTrigger) {
            footerView = child;
        } else {
            targetView = child;
        }
    }

    public void setRefreshHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        addView(view);
    }

    public void setLoadMoreFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        addView(view);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /** true starts a refresh as if the user had pulled (the listener is told); false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshEnabled || headerView == null || status == STATUS_REFRESHING) {
                return;
            }
            trigger(headerView).onPrepare();
            moveTo(headerView.getMeasuredHeight(), true);
            startRefresh();
        } else if (status == STATUS_REFRESHING) {
            trigger(headerView).onComplete();
            reset();
        }
    }

    /** true starts loading more (the listener is told); false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || footerView == null || status == STATUS_LOADING_MORE) {
                return;
            }
            trigger(footerView).onPrepare();
            moveTo(-footerView.getMeasuredHeight(), true);
            startLoadMore();
        } else if (status == STATUS_LOADING_MORE) {
            trigger(footerView).onComplete();
            reset();
        }
    }

    private void startRefresh() {
        status = STATUS_REFRESHING;
        ((SwipeRefreshTrigger) headerView).onRefresh();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        status = STATUS_LOADING_MORE;
        ((SwipeLoadMoreTrigger) footerView).onLoadMore();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void reset() {
        View view = offset > 0 ? headerView : offset < 0 ? footerView : null;
        status = STATUS_DEFAULT;
        offset = 0;
        requestLayout();
        if (view != null) {
            trigger(view).onReset();
        }
    }

    private static SwipeTrigger trigger(View view) {
        return (SwipeTrigger) view;
    }

    /**
     * The offset jumps at once and the trigger hears a single onMove. The library scrolls to the
     * new offset with an animation, calling onMove along the way.
     */
    private void moveTo(int newOffset, boolean automatic) {
        offset = newOffset;
        View view = offset > 0 ? headerView : footerView;
        if (view != null) {
            trigger(view).onMove(offset, false, automatic);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (targetView == null || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && refreshEnabled && headerView != null && !targetView.canScrollVertically(-1)) {
                    status = STATUS_SWIPING_TO_REFRESH;
                    trigger(headerView).onPrepare();
                    return true;
                }
                if (dy < -touchSlop && loadMoreEnabled && footerView != null && !targetView.canScrollVertically(1)) {
                    status = STATUS_SWIPING_TO_LOAD_MORE;
                    trigger(footerView).onPrepare();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status != STATUS_SWIPING_TO_REFRESH && status != STATUS_SWIPING_TO_LOAD_MORE) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) ((event.getY() - downY) * DRAG_RATE);
                moveTo(status == STATUS_SWIPING_TO_REFRESH ? Math.max(0, pulled) : Math.min(0, pulled), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_SWIPING_TO_REFRESH && offset >= headerView.getMeasuredHeight()
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    trigger(headerView).onRelease();
                    moveTo(headerView.getMeasuredHeight(), false);
                    startRefresh();
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE && -offset >= footerView.getMeasuredHeight()
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    trigger(footerView).onRelease();
                    moveTo(-footerView.getMeasuredHeight(), false);
                    startLoadMore();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == targetView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                // The header and the footer keep the height their layout params give.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0,
                                child.getLayoutParams().height));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(left, top + offset - h, left + headerView.getMeasuredWidth(), top + offset);
        }
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(), top + offset + targetView.getMeasuredHeight());
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            footerView.layout(left, bottom + offset, left + footerView.getMeasuredWidth(), bottom + offset + h);
        }
    }
}
