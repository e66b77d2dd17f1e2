package com.melsarix.mutually.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.R;
import com.melsarix.mutually.controller.event.MessageEvent;
import com.melsarix.mutually.passport.LogoutEvent;
import com.melsarix.widget.animation.AnimationLayout;
import com.tools.dialog.LoadingDialog;
import com.tools.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the module's screens: toolbar title, the full-screen loading animation, the loading
 * dialog, toasts, and the logout event, for which every screen is registered while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    private AnimationLayout animationLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Sets the title on the layout's R.id.toolbar, or on the action bar when there is none.
     */
    public void setToolbarTitle(String title) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setTitle(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setToolbarTitleRes(@StringRes int resId) {
        setToolbarTitle(getString(resId));
    }

    /**
     * The layout's AnimationLayout (R.id.animation_layout), else one laid over the content.
     */
    private AnimationLayout animationLayout() {
        if (animationLayout == null) {
            View view = findViewById(R.id.animation_layout);
            if (view instanceof AnimationLayout) {
                animationLayout = (AnimationLayout) view;
            } else {
                animationLayout = new AnimationLayout(this);
                ((ViewGroup) findViewById(android.R.id.content)).addView(animationLayout,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return animationLayout;
    }

    public void showAnimationLayout() {
        animationLayout().showLoading();
    }

    public void hideAnimationLayout() {
        if (animationLayout != null) {
            animationLayout.hideLoading();
        }
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showResId(this, resId);
    }

    public void showToastRes(@StringRes int resId) {
        showToast(resId);
    }

    /**
     * A short hint about the user's input.
     */
    public void showTip(String tip) {
        showToast(tip);
    }

    /**
     * Shows the failure's message, or a general load-failure text when it has none.
     */
    public void showError(Throwable throwable) {
        String message = throwable != null ? throwable.getMessage() : null;
        showToast(TextUtils.isEmpty(message) ? getString(R.string.mutually_load_failed) : message);
    }

    /**
     * Called when a screen's data has arrived: ends both loading indicators.
     */
    public void onDataLoaded() {
        hideLoading();
        hideAnimationLayout();
    }

    public void closeActivity() {
        finish();
    }

    public void close() {
        finish();
    }

    /**
     * Called once a screen has set itself up; screens that need a later step override this.
     */
    public void onPostInit() {
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostInit();
    }

    /**
     * Screens that show messages override this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgObserver(MessageEvent event) {
    }

    /**
     * Screens that follow the login state override this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
    }
}
