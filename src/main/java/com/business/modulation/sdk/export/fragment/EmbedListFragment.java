/*
 * Hosts an EmbedListView whose lifecycle follows the fragment's: onLeave hides the view and
 * onDestroy finishes it. createFragment, called on an instance used as a factory, turns a route
 * URL into request params through FragmentRegistry and ExportBundles and hands a new fragment the
 * resulting bundle. The bundle is saved under "mSceneBundle", so a recreated fragment starts its
 * new view with the same parameters.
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
import com.business.modulation.sdk.export.view.EmbedListView;
import com.solnedex.base.fragment.BaseFragment;

/**
 * Hosts an EmbedListView; the scene bundle reaches it either directly through setSceneBundle or
 * once on the first onEnter after the view exists.
 */
public class EmbedListFragment extends BaseFragment
        implements FragmentProvider {

    private EmbedListView listView;

    /**
     * sceneBundleApplied is the guard that keeps onEnter from calling manualStart twice on the
     * same view.
     */
    private Bundle sceneBundle;
    private boolean sceneBundleApplied;

    /**
     * Set from couldPull in createFragment and returned as isInViewPager.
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
            // Restores the bundle that onSaveInstanceState wrote under the same key.
            sceneBundle = savedInstanceState.getParcelable("mSceneBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        listView = new EmbedListView(getActivity());
        // Cleared for each new view so that onEnter starts it again after recreation.
        sceneBundleApplied = false;

        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setUserVisible(boolean value) {
        userVisible = value;
    }

    /**
     * When the view exists, the bundle goes straight to manualStart and sceneBundleApplied stays
     * unchanged.
     */
    public void setSceneBundle(Bundle sceneBundle) {
        if (null != listView) {
            listView.manualStart(sceneBundle);
        } else {
            // With no view yet, the bundle is stored and applied on the first onEnter after
            // onCreateView.
            this.sceneBundle = sceneBundle;
        }
    }

    public void storeSceneBundle(Bundle sceneBundle) {
        this.sceneBundle = sceneBundle;
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        if (null != listView) {
            // The stored scene bundle is applied to the view only once
            if (null != sceneBundle && !sceneBundleApplied) {
                listView.manualStart(sceneBundle);
                sceneBundleApplied = true;
            }
            listView.onShow();
        }
    }

    @Override
    protected void onLeave() {
        super.onLeave();
        if (null != listView) {
            listView.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != listView) {
            listView.onFinish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved bundle is the stored field, not one passed to setSceneBundle while a view
        // existed.
        outState.putParcelable("mSceneBundle", sceneBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Fragment createFragment(boolean couldPull, String url) {
        if (!TextUtils.isEmpty(url)) {
            // If parseRoute returns null, toBundle returns null too, so the new fragment holds no
            // bundle and onEnter skips manualStart.
            RequestParams params = FragmentRegistry.parseRoute(url);
            EmbedListFragment fragment = new EmbedListFragment();
            fragment.setUserVisible(couldPull);
            fragment.storeSceneBundle(ExportBundles.toBundle(params));
            return fragment;
        }
        return null;
    }
}
