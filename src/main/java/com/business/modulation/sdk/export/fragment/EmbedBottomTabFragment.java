/*
 * Wraps an EmbedBottomTabView and forwards the fragment's lifecycle to it: onEnter starts the view
 * once with the stored scene bundle and shows it, onLeave hides it, and onDestroy finishes it. The
 * scene bundle comes either from createFragment, which parses a route URL into request params, or
 * from setSceneBundle. It survives recreation through the saved instance state. createFragment is
 * called on an instance used as a factory and returns a new fragment.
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
import com.business.modulation.sdk.export.view.EmbedBottomTabView;
import com.solnedex.base.fragment.BaseFragment;

public class EmbedBottomTabFragment extends BaseFragment
        implements FragmentProvider {

    private EmbedBottomTabView bottomTabView;

    /**
     * The pending scene bundle. sceneBundleApplied records whether onEnter has already started the
     * current view with it.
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

        bottomTabView = new EmbedBottomTabView(getActivity());
        // Reset for each new view, so a recreated view is started again with the stored bundle on
        // its next onEnter.
        sceneBundleApplied = false;

        return bottomTabView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * If the view exists, it is started at once and the field keeps its earlier value, which is
     * what onSaveInstanceState then writes. Otherwise the bundle waits for the first onEnter.
     */
    public void setSceneBundle(Bundle sceneBundle) {
        if (null != bottomTabView) {
            bottomTabView.start(sceneBundle);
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
        if (null != bottomTabView) {
            // The stored scene bundle is applied to the view only once
            if (null != sceneBundle && !sceneBundleApplied) {
                bottomTabView.start(sceneBundle);
                sceneBundleApplied = true;
            }
            bottomTabView.onShow();
        }
    }

    @Override
    protected void onLeave() {
        super.onLeave();
        if (null != bottomTabView) {
            bottomTabView.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bottomTabView) {
            bottomTabView.onFinish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mSceneBundle", sceneBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Fragment createFragment(boolean couldPull, String url) {
        // Returns null for an empty URL or when parseRoute yields null params, so every fragment
        // built here holds a non-null scene bundle.
        if (!TextUtils.isEmpty(url)) {
            RequestParams params = FragmentRegistry.parseRoute(url);
            if (null != params) {
                EmbedBottomTabFragment fragment = new EmbedBottomTabFragment();
                fragment.setUserVisible(couldPull);
                fragment.storeSceneBundle(ExportBundles.toBundle(params));
                return fragment;
            }
        }
        return null;
    }
}
