/*
 * Refresh header for a swipe-to-load layout: a frame animation next to a status label that follows
 * the pull state. Child views are looked up by id once inflation finishes, and each trigger
 * callback does nothing if either view is missing. onMove compares the pull distance with the
 * header's own height, recorded in onSizeChanged, to switch between pull text and release text.
 * onRefresh starts the animation and onReset stops it. An optional RefreshCallback hears every
 * move and every reset.
 */
package com.melsarix.widget.swap;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;

/**
 * 主页刷新头自定义控件
 */
public class QSCRefreshHeaderView extends RelativeLayout implements SwipeRefreshTrigger, SwipeTrigger {
    @BindView(R.id.ivRefresh)
    ImageView mIvRefresh;

    @BindView(R.id.tv_status)
    TextView mTextView;

    /**
     * Last laid-out height; it is 0 before the first layout, so until then any positive move shows
     * the release text.
     */
    private int height;

    private AnimationDrawable animationDrawable;

    public interface RefreshCallback {
        void onPulling();

        void onReset();
    }

    private RefreshCallback callback;

    public QSCRefreshHeaderView(Context context) {
        this(context, null);
    }

    public QSCRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public QSCRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are found directly here after XML inflation, so they exist before any trigger
        // callback arrives.
        mIvRefresh = (ImageView) findViewById(R.id.ivRefresh);
        mTextView = (TextView) findViewById(R.id.tv_status);
        if (!isViewNull()) {
            mTextView.setText("正在刷新...");
            // header_animation must be an AnimationDrawable or the cast below throws; the drawable
            // is fetched once and reused by onRefresh and onReset.
            mIvRefresh.setImageResource(R.drawable.header_animation);
            animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
        }
    }

    private boolean isViewNull() {
        return mIvRefresh == null || mTextView == null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
    }

    @Override
    public void onRefresh() {
        if (!isViewNull()) {
            mTextView.setText("正在刷新...");
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void onPrepare() {
        if (!isViewNull()) {
            mTextView.setText("下拉刷新...");
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // The callback hears every move before the label changes. When isComplete is true the
        // label reads "下拉刷新...". Otherwise, with height 80, y = 79 gives "下拉刷新...", y = 81
        // gives "释放刷新...", and y = 80 leaves the label as it was.
        if (!isViewNull()) {
            if (callback != null) {
                callback.onPulling();
            }
            if (isComplete) {
                mTextView.setText("下拉刷新...");
            } else {
                if (y < height) {
                    mTextView.setText("下拉刷新...");
                } else if (y > height) {
                    mTextView.setText("释放刷新...");
                }
            }
        }
    }

    @Override
    public void onRelease() {
        if (!isViewNull()) {
            mTextView.setText("正在刷新...");
        }
    }

    @Override
    public void onComplete() {
        if (!isViewNull()) {
            mTextView.setText("刷新完成...");
        }
    }

    @Override
    public void onReset() {
        if (!isViewNull()) {
            // Stopping here pairs with the start in onRefresh, so the frames run only from a
            // refresh to the next reset.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            mTextView.setText("下拉刷新...");
            DebugLog.e("onReset");
            if (callback != null) {
                callback.onReset();
            }
        }
    }

    /**
     * Passing null removes the callback; every use checks for null.
     */
    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }
}
