package com.melsarix.mutually.base;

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

    /**
     * Set by the host when the page's data went stale (e.g. after logout).
     */
    public boolean needRefresh;

    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            loadIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onUserVisible();
            onVisible();
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            resetState();
        }
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * The first load of a showing; by default it runs onLazyLoad.
     */
    protected void loadData() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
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
