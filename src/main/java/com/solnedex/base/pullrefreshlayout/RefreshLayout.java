package com.solnedex.base.pullrefreshlayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header of a PullRefreshLayout. It fills the layout behind the pulled view and is told the pull
 * progress, each change of the pull offset (as a delta) and each state change.
 */
public abstract class RefreshLayout extends FrameLayout {

    protected Context context;

    private PullRefreshLayout refreshLayout;

    public RefreshLayout(Context context, PullRefreshLayout refreshLayout) {
        super(context);
        this.context = context;
        this.refreshLayout = refreshLayout;
        // Headers may draw themselves in onDraw.
        setWillNotDraw(false);
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    void setRefreshLayout(PullRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * @param percent pull distance relative to the refresh threshold: 0 at rest, 1 or more once
     *                releasing would refresh
     */
    public abstract void setPercent(float percent);

    /**
     * @param offset change of the pull offset in pixels since the last call
     */
    public abstract void onOffset(int offset);

    /**
     * @param state        one of PullRefreshLayout.STATE_IDLE, STATE_REFRESHING
     * @param isRefreshing whether the layout is refreshing
     */
    public abstract void onStateChanged(int state, boolean isRefreshing);

    public abstract void setColor(int color);

    public abstract void start();

    public abstract void stop();

    public abstract boolean isRunning();
}
