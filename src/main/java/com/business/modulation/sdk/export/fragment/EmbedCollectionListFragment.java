/*
 * Wraps an EmbedCollectionListView and drives it from the fragment lifecycle: onEnter calls
 * manualStart once with the stored scene bundle and then shows the view, onLeave hides it, and
 * onDestroy finishes it. createFragment, called on an instance used as a factory, parses a route
 * URL into request params and stores them in a new fragment as a bundle. That bundle is saved and
 * restored under "mSceneBundle" across recreation.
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
import com.business.modulation.sdk.export.view.EmbedCollectionListView;
import com.solnedex.base.fragment.BaseFragment;

public class EmbedCollectionListFragment extends BaseFragment
        implements FragmentProvider {

    private EmbedCollectionListView collectionListView;

    /**
     * The pending scene bundle. sceneBundleApplied tracks whether the current view has already
     * received it in onEnter.
     */
    private Bundle sceneBundle;
    private boolean sceneBundleApplied;

    /**
     * Comes from couldPull in createFragment and is returned as isInViewPager.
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

        collectionListView = new EmbedCollectionListView(getActivity());
        // Cleared with each new view, so a view rebuilt after recreation is started again on its
        // next onEnter.
        sceneBundleApplied = false;

        return collectionListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void setUserVisible(boolean value) {
        userVisible = value;
    }

    /**
     * An existing view gets manualStart immediately and the stored field is left as it was.
     * Without a view, the bundle is kept for the first onEnter.
     */
    public void setSceneBundle(Bundle sceneBundle) {
        if (null != collectionListView) {
            collectionListView.manualStart(sceneBundle);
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
        if (null != collectionListView) {
            // The stored scene bundle is applied to the view only once
            if (null != sceneBundle && !sceneBundleApplied) {
                collectionListView.manualStart(sceneBundle);
                sceneBundleApplied = true;
            }
            collectionListView.onShow();
        }
    }

    @Override
    protected void onLeave() {
        super.onLeave();
        if (null != collectionListView) {
            collectionListView.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != collectionListView) {
            collectionListView.onFinish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the read in onCreate, so a restored fragment still has its bundle for
        // onEnter.
        outState.putParcelable("mSceneBundle", sceneBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Fragment createFragment(boolean couldPull, String url) {
        // Only the URL is checked. If parseRoute returns null, toBundle also returns null, the new
        // fragment stores null, and onEnter never calls manualStart.
        if (!TextUtils.isEmpty(url)) {
            RequestParams params = FragmentRegistry.parseRoute(url);
            EmbedCollectionListFragment fragment = new EmbedCollectionListFragment();
            fragment.setUserVisible(couldPull);
            fragment.storeSceneBundle(ExportBundles.toBundle(params));
            return fragment;
        }
        return null;
    }
}
