/*
 * Drives an EmbedNewsListView from the fragment lifecycle: onEnter starts it once and then shows
 * it, onLeave hides it, and onDestroy finishes it. The scene bundle reaches the fragment from
 * createFragment, which parses a route URL into request params, or from setSceneBundle. The bundle
 * is written to and read from the instance state under "mSceneBundle", so it outlives recreation.
 */
package com.business.modulation.sdk.export.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.export.fragment.registry.FragmentProvider;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.export.view.EmbedNewsListView;
import com.solnedex.base.fragment.BaseFragment;

/**
 * Hosts an EmbedNewsListView and starts it with the stored scene bundle the first time the
 * fragment is entered after the view exists.
 */
public class EmbedNewsListFragment extends BaseFragment
        implements FragmentProvider {

    private EmbedNewsListView newsListView;

    /**
     * sceneBundleApplied guards against a second start call on the same view.
     */
    private Bundle sceneBundle;
    private boolean sceneBundleApplied;

    /**
     * Holds the couldPull value from createFragment and is returned as isInViewPager.
     */
    private boolean userVisible;

    @Override
    protected boolean isInViewPager() {
        return userVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // Reads back the bundle onSaveInstanceState wrote, ready for the first onEnter.
            sceneBundle = savedInstanceState.getParcelable("mSceneBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        newsListView = new EmbedNewsListView(getActivity());
        // Reset for each new view so that a rebuilt view is started again.
        sceneBundleApplied = false;

        return newsListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void setUserVisible(boolean value) {
        userVisible = value;
    }

    /**
     * Starts an existing view immediately without updating the stored field. Before onCreateView,
     * the bundle is kept for onEnter instead.
     */
    public void setSceneBundle(Bundle sceneBundle) {
        if (null != newsListView) {
            newsListView.start(sceneBundle);
        } else {
            this.sceneBundle = sceneBundle;
        }
    }

    public void storeSceneBundle(Bundle sceneBundle) {
        this.sceneBundle = sceneBundle;
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        if (null != newsListView) {
            // The stored scene bundle is applied to the view only once
            if (null != sceneBundle && !sceneBundleApplied) {
                newsListView.start(sceneBundle);
                sceneBundleApplied = true;
            }
            newsListView.onShow();
        }
    }

    @Override
    protected void onLeave() {
        super.onLeave();
        if (null != newsListView) {
            newsListView.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != newsListView) {
            newsListView.onFinish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mSceneBundle", sceneBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Fragment createFragment(boolean couldPull, String url) {
        if (!TextUtils.isEmpty(url)) {
            // A null result from parseRoute passes through toBundle as null, leaving the new
            // fragment without a bundle, so onEnter never starts the view.
            RequestParams params = FragmentRegistry.parseRoute(url);
            EmbedNewsListFragment fragment = new EmbedNewsListFragment();
            fragment.setUserVisible(couldPull);
            fragment.storeSceneBundle(ExportBundles.toBundle(params));
            return fragment;
        }
        return null;
    }
}
