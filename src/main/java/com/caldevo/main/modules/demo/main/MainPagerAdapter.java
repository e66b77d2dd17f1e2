/*
 * Supplies one new fragment per home page, choosing the class from the tab type that
 * MainTabManager reports for that position.
 */
package com.caldevo.main.modules.demo.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldevo.main.modules.demo.main.fragment.HealthFragment;
import com.caldevo.main.modules.demo.main.fragment.InsuranceFragment;
import com.caldevo.main.modules.demo.main.fragment.MineFragment;
import com.caldevo.main.modules.demo.main.fragment.RecommendFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private int pageCount = 0;

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // Captured once; later changes to the tab list do not change the count.
        pageCount = MainTabManager.getInstance().getTabCount();
    }

    @Override
    public Fragment getItem(int position) {
        switch (MainTabManager.getInstance().getTabType(position)) {
            case MainTabManager.TAB_HEALTH:
                return new HealthFragment();
            case MainTabManager.TAB_INSURANCE:
                return new InsuranceFragment();
            case MainTabManager.TAB_MINE:
                return new MineFragment();
            case MainTabManager.TAB_RECOMMEND:
                return new RecommendFragment();
        }

        // Any type not matched above falls back to the recommend page.
        return new RecommendFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
