/*
 * Draws the bottom tab bar from MainTabManager's tab items and keeps the selected index in sync
 * with the host's ViewPager. A click stores the position and jumps the pager to it without
 * animation. The index is saved under one bundle key and read back either in onCreateView or
 * through restoreState, which the host activity calls.
 */
package com.caldevo.main.modules.demo.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.business.modulation.sdk.view.support.widget.bottomtab.TabItem;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabItemView;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabLayoutView;
import com.solnedex.base.fragment.BaseFragment;
import com.caldevo.main.R;

import java.util.List;

/**
 * Tab Fragment
 */
public class MainTabFragment extends BaseFragment implements TabLayoutView.OnTabClickListener {

    // bottom layout
    private TabLayoutView tabLayout;
    /**
     * Position of the selected tab; it starts at 0 and is used as the initial selection when the
     * tabs are built.
     */
    private int selectedIndex;
    private ViewPager viewPager;

    private static final String KEY_CURRENT_SELECTED = "currentSelected";
    private long lastClickTime;
    /**
     * Window for isDoubleTap, in milliseconds.
     */
    private final long clickIntervalMs = 500;

    @Override
    protected boolean isInViewPager() {
        // Reports that this fragment is not a pager page.
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        if (null != savedInstanceState) {
            // A recreated fragment restores its last tab before setupTabs uses selectedIndex.
            selectedIndex = savedInstanceState.getInt(KEY_CURRENT_SELECTED);
        }
        View view = inflater.inflate(R.layout.main_tab_layout, container, false);
        tabLayout = (TabLayoutView) view.findViewById(R.id.tab_layout);
        setupTabs();

        return view;
    }

    private void setupTabs() {
        List<TabItem> lstTabs = getTabItems();
        // The layout is given the current index so the right tab starts highlighted.
        tabLayout.setTabs(lstTabs, selectedIndex);
        tabLayout.setOnTabClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Stores the index even before the view exists; setupTabs will then apply it.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (null != tabLayout) {
            tabLayout.setSelected(index);
        }
    }

    public List<TabItem> getTabItems() {
        return MainTabManager.getInstance().getTabItems();
    }

    @Override
    public void onTabClick(int position, TabItemView itemView, TabLayoutView tabLayout) {
        selectedIndex = position;
        if (viewPager != null) {
            // The false argument jumps straight to the page with no scroll animation; without a
            // pager only the index changes.
            viewPager.setCurrentItem(position,false);
        }
    }

    /**
     * True only when the already selected position is tapped again within 500 ms of the last such
     * tap. The time is stamped only on repeat taps, so with taps on tab 2 at 0 ms and 300 ms while
     * tab 2 is selected, the second returns true.
     */
    private boolean isDoubleTap(int position) {
        boolean fast = false;

        if (this.selectedIndex == position) {
            if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
                fast = true;
            }

            lastClickTime = System.currentTimeMillis();
        }

        return fast;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Written under the same key that onCreateView and restoreState read.
            outState.putInt(KEY_CURRENT_SELECTED, selectedIndex);
        }

        super.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt(KEY_CURRENT_SELECTED);
            // Pushes the restored index onto the tab layout if it has been built.
            setSelectedIndex(selectedIndex);
        }
    }

}
