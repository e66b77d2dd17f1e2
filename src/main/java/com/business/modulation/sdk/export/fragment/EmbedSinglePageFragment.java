/*
 * Hosts an EmbedListView and drives it from the fragment lifecycle: onEnter calls manualStart once
 * with the stored scene bundle and then shows the view, onLeave hides it, and onDestroy finishes
 * it. createFragment, called on an instance used as a factory, parses a route URL and stores the
 * resulting bundle in a new fragment. That bundle is kept across recreation under "mSceneBundle".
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

public class EmbedSinglePageFragment extends BaseFragment implements FragmentProvider {

    private EmbedListView listView;

    /**
     * sceneBundleApplied records whether the current view has already been started with the stored
     * bundle.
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
            sceneBundle = savedInstanceState.getParcelable("mSceneBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        listView = new EmbedListView(getActivity());
        // Reset with each new view, so onEnter starts a rebuilt view again.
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
     * Before onCreateView, the bundle is ignored rather than stored. storeSceneBundle is the way
     * to queue a bundle for the first onEnter. When the view exists, the stored field is left
     * unchanged.
     */
    public void setSceneBundle(Bundle sceneBundle) {
        if (null != listView) {
            listView.manualStart(sceneBundle);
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
        // Pairs with the read in onCreate under the same key.
        outState.putParcelable("mSceneBundle", sceneBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Fragment createFragment(boolean couldPull, String url) {
        if (!TextUtils.isEmpty(url)) {
            // If parseRoute returns null, toBundle also returns null, and the new fragment's view
            // is never started by onEnter.
            RequestParams params = FragmentRegistry.parseRoute(url);
            EmbedSinglePageFragment fragment = new EmbedSinglePageFragment();
            fragment.setUserVisible(couldPull);
            fragment.storeSceneBundle(ExportBundles.toBundle(params));
            return fragment;
        }
        return null;
    }
}
