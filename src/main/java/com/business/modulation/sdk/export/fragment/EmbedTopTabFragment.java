/*
 * Drives an EmbedTopTabView from the fragment lifecycle: onLeave hides the view and onDestroy
 * finishes it. The view receives this fragment's child FragmentManager when it is created.
 * createFragment, called on an instance used as a factory, turns a route URL into request params
 * and a bundle for a new fragment. The bundle is saved and restored under "mSceneBundle", so a
 * recreated fragment starts its new view with the same parameters.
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
import com.business.modulation.sdk.export.view.EmbedTopTabView;
import com.solnedex.base.fragment.BaseFragment;

/**
 * Hosts an EmbedTopTabView and starts it with the stored scene bundle on the first onEnter after
 * the view exists.
 */
public class EmbedTopTabFragment extends BaseFragment
        implements FragmentProvider {

    private EmbedTopTabView topTabView;

    /**
     * sceneBundleApplied keeps onEnter from calling start twice on the same view.
     */
    private Bundle sceneBundle;
    private boolean sceneBundleApplied;

    /**
     * Set from couldPull in createFragment and returned as isInViewPager.
     */
    private boolean userVisible;

    public void setUserVisible(boolean value) {
        userVisible = value;
    }

    @Override
    protected boolean isInViewPager() {
        return userVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the bundle that onSaveInstanceState wrote under the same key.
            sceneBundle = savedInstanceState.getParcelable("mSceneBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        topTabView = new EmbedTopTabView(getActivity());
        // Cleared for each new view so a rebuilt view is started again on its next onEnter.
        sceneBundleApplied = false;
        // Done in onCreateView, so the manager is set before any start call from onEnter or
        // setSceneBundle can reach the view.
        topTabView.setFragmentManager(getChildFragmentManager());

        return topTabView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * An existing view is started at once and the stored field keeps its older value, which is
     * what gets saved. Without a view, the bundle waits for onEnter.
     */
    public void setSceneBundle(Bundle sceneBundle) {
        if (null != topTabView) {
            topTabView.start(sceneBundle);
        } else {
            this.sceneBundle = sceneBundle;
        }
    }

    public void storeSceneBundle(Bundle sceneBundle) {
        this.sceneBundle = sceneBundle;
    }

    /**
     * These three overrides only delegate to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        if (null != topTabView) {
            // The stored scene bundle is applied to the view only once
            if (null != sceneBundle && !sceneBundleApplied) {
                topTabView.start(sceneBundle);
                sceneBundleApplied = true;
            }
            topTabView.onShow();
        }
    }

    @Override
    protected void onLeave() {
        super.onLeave();
        if (null != topTabView) {
            topTabView.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != topTabView) {
            topTabView.onFinish();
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
            // A null result from parseRoute becomes a null bundle through toBundle, so the new
            // fragment's view is never started by onEnter.
            RequestParams params = FragmentRegistry.parseRoute(url);
            EmbedTopTabFragment fragment = new EmbedTopTabFragment();
            fragment.setUserVisible(couldPull);
            fragment.storeSceneBundle(ExportBundles.toBundle(params));
            return fragment;
        }
        return null;
    }
}
