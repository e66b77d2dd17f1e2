/*
 * Lays the header and the target out over the same padded area and moves the target by offsets
 * kept in currentOffset. The header sits at index 0, so in STYLE_NORMAL the target covers it.
 * Touches are intercepted only when the target is at its top and nothing is refreshing or
 * animating. onTouchEvent turns the pull into an offset and a header percent, and a release either
 * refreshes through setRefreshing(true, true, true) or animates back. moveAnimated cancels any
 * move still running before it starts its own.
 */
package com.solnedex.base.pullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container. The target view (a list) lies over a RefreshLayout header; pulling
 * the target down past the total drag distance and releasing starts a refresh: the target rests at
 * the spinner offset, the header animates and the OnRefreshListener is called. setRefreshing(false)
 * slides the target back.
 */
public class PullRefreshLayout extends ViewGroup {

    /** The target slides down with the pull and uncovers the header. */
    public static final int STYLE_NORMAL = 0;

    public static final int STATE_IDLE = 0;
    public static final int STATE_REFRESHING = 2;

    /**
     * The target moves half as far as the finger: 200 px of finger travel past the slop point
     * gives an offset of 100.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 300;

    private View target;
    private RefreshLayout refreshView;
    private OnRefreshListener listener;

    private int refreshStyle = STYLE_NORMAL;
    /**
     * -1 means keep the header's own colour, so opaque white, whose ARGB int is -1, can't be
     * requested.
     */
    private int refreshColor = -1;

    private int totalDragDistance;
    private int spinnerFinalOffset;
    /**
     * How far the target is shifted now; moveTo keeps this and the target's real position in step,
     * and onLayout reapplies it.
     */
    private int currentOffset;

    private boolean refreshing;
    private boolean refreshingEnable = true;

    private final int touchSlop;
    private float initialMotionY;
    private boolean beingDragged;
    private ValueAnimator animator;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both default to 64 dp, e.g. 128 px at density 2.
        totalDragDistance = spinnerFinalOffset = (int) (64 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the header. It is placed behind the target view, or over it in a style other than
     * STYLE_NORMAL.
     */
    public void setRefreshDrawable(RefreshLayout refreshView) {
        if (this.refreshView != null) {
            removeView(this.refreshView);
        }
        this.refreshView = refreshView;
        if (refreshView != null) {
            refreshView.setRefreshLayout(this);
            // Index 0 puts the header below every other child in drawing order, the target
            // included.
            addView(refreshView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (refreshStyle != STYLE_NORMAL) {
                refreshView.bringToFront();
            }
            if (refreshColor != -1) {
                refreshView.setColor(refreshColor);
            }
            resetHeader();
        }
    }

    /**
     * @param style STYLE_NORMAL lets the target follow the pull; any other style keeps it still
     *              and shows the header over it
     * @param color header colour, -1 keeps the header's own
     */
    public void setRefreshStyle(int style, int color) {
        this.refreshStyle = style;
        this.refreshColor = color;
        if (refreshView != null) {
            if (color != -1) {
                refreshView.setColor(color);
            }
            if (style != STYLE_NORMAL) {
                refreshView.bringToFront();
            }
        }
    }

    /**
     * The view that is pulled; it must be able to tell whether it can scroll up.
     */
    public void setTargetView(View view) {
        if (target != null) {
            removeView(target);
        }
        target = view;
        if (view != null) {
            // Added at the end, so it draws above a header at index 0.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Pull distance (after the drag resistance) that must be passed for a release to refresh.
     */
    public void setTotalDragDistance(int distance) {
        this.totalDragDistance = distance;
    }

    public int getFinalDragOffset() {
        return totalDragDistance;
    }

    /**
     * Offset at which the target rests while refreshing.
     */
    public void setSpinnerFinalOffset(int offset) {
        this.spinnerFinalOffset = offset;
        resetHeader();
    }

    public int getFinalSpinnerOffset() {
        return spinnerFinalOffset;
    }

    /**
     * While disabled, neither a pull nor setRefreshing/setRefreshImmediate starts a refresh.
     */
    public void setRefreshingEnable(boolean enable) {
        this.refreshingEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing state with an animation; the listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        // Calls that don't change the state do nothing, so a running animation isn't restarted.
        if (this.refreshing != refreshing) {
            setRefreshing(refreshing, false, true);
        }
    }

    /**
     * Jumps to (or out of) the refreshing state at once; starting a refresh this way calls the
     * listener, as a pull would.
     */
    public void setRefreshImmediate(boolean refreshing) {
        if (this.refreshing != refreshing) {
            setRefreshing(refreshing, true, false);
        }
    }

    private void setRefreshing(boolean refreshing, final boolean notify, boolean animate) {
        // The enable switch blocks only turning refresh on; turning it off always goes through.
        if (refreshing && !refreshingEnable) {
            return;
        }
        // Set before the move starts, so isRefreshing and touch interception see the new state
        // during the animation.
        this.refreshing = refreshing;
        if (refreshView == null) {
            // Without a header the listener is called at once, before the target moves.
            if (refreshing && notify && listener != null) {
                listener.onRefresh();
            }
            moveAnimated(refreshing ? spinnerFinalOffset : 0, animate, new Runnable() {
                @Override
                public void run() {
                }
            });
            return;
        }
        if (refreshing) {
            refreshView.setPercent(1f);
            moveAnimated(spinnerFinalOffset, animate, new Runnable() {
                @Override
                public void run() {
                    refreshView.start();
                    refreshView.onStateChanged(STATE_REFRESHING, true);
                    if (notify && listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        } else {
            refreshView.stop();
            moveAnimated(0, animate, new Runnable() {
                @Override
                public void run() {
                    resetHeader();
                }
            });
        }
    }

    private void moveAnimated(int to, boolean animate, final Runnable end) {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel ends the animator and would
            // otherwise run the superseded move's end action.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        // With no animation or nothing to move, the end action still runs, synchronously.
        if (!animate || currentOffset == to) {
            moveTo(to);
            end.run();
            return;
        }
        animator = ValueAnimator.ofInt(currentOffset, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                end.run();
            }
        });
        animator.start();
    }

    private void moveTo(int offset) {
        // offsetTopAndBottom shifts by a relative amount, so the absolute offset becomes a delta:
        // going from 40 to 64 moves the target 24 px.
        int delta = offset - currentOffset;
        if (delta == 0) {
            return;
        }
        currentOffset = offset;
        // In other styles the target stays put while the header still gets the delta.
        if (target != null && refreshStyle == STYLE_NORMAL) {
            target.offsetTopAndBottom(delta);
        }
        if (refreshView != null) {
            refreshView.onOffset(delta);
        }
        invalidate();
    }

    /**
     * Back at rest: the header lays itself out for the current spinner offset.
     */
    private void resetHeader() {
        // Acts only at offset 0 outside a refresh; otherwise the header keeps its state.
        if (refreshView != null && currentOffset == 0 && !refreshing) {
            refreshView.onStateChanged(STATE_IDLE, false);
            refreshView.setPercent(0f);
        }
    }

    private boolean canChildScrollUp() {
        // True while the target can still scroll toward its top, in which case the pull is left to
        // the target.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull is taken over while refreshing, animating or disabled, or while the target is
        // not at its top.
        if (!isEnabled() || refreshing || target == null || canChildScrollUp() || animator != null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop starts a drag; shifting the start by
                // the slop makes the pull begin at 0: with slop 16, a touch moving from 100 to 120
                // gives (120 - 116) * 0.5 = 2.
                if (!beingDragged && ev.getY() - initialMotionY > touchSlop) {
                    beingDragged = true;
                    initialMotionY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            // Without a drag, the event gets the default View handling.
            return super.onTouchEvent(ev);
        }
        float pulled = (ev.getY() - initialMotionY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move above the start is held at 0, so the target never goes above its resting
                // place.
                if (pulled < 0) {
                    pulled = 0;
                }
                if (refreshView != null) {
                    // The percent grows past 1 beyond the threshold: 96 px pulled with a distance
                    // of 64 gives 1.5, and a zero distance reports 1.
                    refreshView.setPercent(totalDragDistance > 0 ? pulled / totalDragDistance : 1f);
                }
                moveTo((int) pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // A refresh needs a lift, not a cancel, with the damped pull strictly past the
                // drag distance; with the default 64 dp at density 2 (128 px), that means more
                // than 256 px of finger travel past the slop point.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > totalDragDistance && refreshingEnable) {
                    setRefreshing(true, true, true);
                } else {
                    // Otherwise the target slides back and the header resets once at rest.
                    refreshing = false;
                    moveAnimated(0, true, new Runnable() {
                        @Override
                        public void run() {
                            resetHeader();
                        }
                    });
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured exactly to the padded size, so the header and the target match
        // the layout.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (refreshView != null) {
            refreshView.layout(left, top, right, bottom);
        }
        if (target != null) {
            // A relayout keeps the target where moveTo shifted it; in other styles the target
            // stays at the top.
            int offset = refreshStyle == STYLE_NORMAL ? currentOffset : 0;
            target.layout(left, top + offset, right, bottom + offset);
        }
    }
}
