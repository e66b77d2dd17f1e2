package com.melsarix.mutually.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tools.utils.ToastUtils;

/**
 * Base of the module's tab pages. A page loads once, the first time it is visible to the user with
 * its view created (loadData, which calls onLazyLoad); needRefresh or resetState make the next
 * showing load again.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;

    /**
     * Set by the host when the page's data went stale (e.g. after logout).
     */
    public boolean needRefresh;

    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * After the page's own onViewCreated (which sets up what a load uses) has finished.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null && getUserVisibleHint()) {
            onFragmentVisible();
            loadIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onUserVisible();
            onVisible();
            onFragmentVisible();
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            resetState();
        }
        if (!loaded) {
            loadData();
        }
    }

    /**
     * The first load of a showing; by default it runs onLazyLoad.
     */
    protected void loadData() {
        lazyLoad();
    }

    /**
     * Marks the page loaded and runs onLazyLoad; a page that loads only on a condition overrides
     * it and marks itself with setDataLoaded.
     */
    protected void lazyLoad() {
        loaded = true;
        onLazyLoad();
    }

    public void setDataLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Ends the page's pull-to-refresh; pages with a list override these.
     */
    protected void stopRefresh() {
    }

    protected void onRefreshDone() {
    }

    protected void onLazyLoad() {
    }

    /**
     * Runs each time the page is shown with its view created.
     */
    protected void onFragmentVisible() {
    }

    /**
     * Before a page's first load: shows the loading dialog.
     */
    protected void beforeLoad() {
        showLoading();
    }

    /**
     * Makes the next showing load again.
     */
    public void resetState() {
        loaded = false;
    }

    /**
     * The page became visible to the user (its view exists).
     */
    public void onUserVisible() {
    }

    public void onVisible() {
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(cancelable);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void showToast(String message) {
        if (context != null) {
            ToastUtils.show(context, message);
        }
    }
}
