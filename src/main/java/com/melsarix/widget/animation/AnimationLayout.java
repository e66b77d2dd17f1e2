/*
 * Shows a full-area loading overlay: a frame animation on an ImageView plus a caption whose
 * trailing dots cycle once per second from an RxJava interval. showLoading makes the view visible
 * and starts both the animation and the dot timer. hideLoading undoes all three, and it also runs
 * when the view is detached, which also drops the listener. The loading flag shared by these
 * methods lets a tap on the animation image reach the listener's onReload only while nothing is
 * loading. Child views are looked up through ButterKnife during construction, so the inflated
 * layout must contain every bound id.
 */
package com.melsarix.widget.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 动画布局自定义控件
 */
public class AnimationLayout extends FrameLayout {
    @BindView(R.id.image_animation)
    ImageView mAnimationView;

    @BindView(R.id.iv_bar_animation)
    ImageButton mIvBar;

    @BindView(R.id.tv_auto)
    TextView mTvAuto;

    @BindView(R.id.tool_bar)
    View mActionBar;

    @BindView(R.id.an_txt)
    TextView mAnTxt;

    /**
     * Public captions; within this class only loadingText is used, and only by reload.
     */
    public final String loadingText = "页面加载中";
    public final String maintenanceText = "服务器维护中，请稍候访问";
    public final String reloadText = "点击屏幕,重新加载";

    private AnimationDrawable animationDrawable;

    /**
     * True from showLoading until hideLoading; reload reads it to ignore taps while loading.
     */
    private boolean loading;

    /**
     * Current dot string shown in mTvAuto; it is not reset when the timer restarts, so a new cycle
     * continues from where the last one stopped.
     */
    private String dots = ".";
    private Disposable disposable;

    private AnimationListener listener;

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public AnimationLayout(Context context) {
        this(context, null);
    }

    public AnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this FrameLayout itself, so the layout's views are children before
        // ButterKnife.bind looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.qsc_animation, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        hideLoading();
        listener = null;
        super.onDetachedFromWindow();
    }

    public void showLoading() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        loading = true;
        // The background is reread on every call because reload may have replaced it; it must be
        // an AnimationDrawable or the cast throws.
        animationDrawable = (AnimationDrawable) mAnimationView.getBackground();
        animationDrawable.start();
        startDotsTimer();
    }

    public void hideLoading() {
        loading = false;
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            setVisibility(View.GONE);
        }
        stopDotsTimer();
    }

    public void setActionBar(boolean barVisiblity) {
        // Inverted: passing true hides the toolbar, false shows it.
        mActionBar.setVisibility(barVisiblity ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.image_animation)
    void reload() {
        // Taps do nothing while loading, so repeated taps do not call onReload again, and they
        // also do nothing when no listener is set.
        if (!loading && listener != null) {
            mTvAuto.setVisibility(View.VISIBLE);
            mAnTxt.setText(loadingText);
            // Loading visuals are restored before showLoading reads this background and starts it.
            mAnimationView.setBackgroundResource(R.drawable.loading_animation);
            listener.onReload();
            showLoading();
        }
    }

    @OnClick(R.id.rv_null)
    void rvNull() {
    }

    /**
     * 每秒刷新一次加载提示后的省略号
     */
    private void startDotsTimer() {
        // Disposing any earlier subscription first keeps repeated showLoading calls from leaving
        // two timers writing the same TextView.
        stopDotsTimer();
        // interval emits at once and then every second off the main thread; observeOn moves each
        // tick to the main thread, where the TextView may be changed.
        disposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // Starting from ".", successive ticks give "..", "...", then "" once the
                    // length reaches 3, then "." again.
                    if (dots.length() >= 0 && dots.length() < 3) {
                        dots += ".";
                        mTvAuto.setText(dots);
                    } else {
                        dots = "";
                        mTvAuto.setText(dots);
                    }
                    if (loading) {
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
    }

    private void stopDotsTimer() {
        // Does nothing when no timer was started or it is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
