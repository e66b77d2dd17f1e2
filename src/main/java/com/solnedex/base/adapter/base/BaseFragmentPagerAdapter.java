/*
 * Pager adapter that keeps its own position-to-fragment map instead of looking fragments up by
 * tag. getItem returns the cached fragment or creates one through createFragment, dropping one
 * cached entry when the cache is full. instantiateItem and destroyItem queue add, attach, remove
 * or detach operations on one shared transaction, which finishUpdate commits synchronously and
 * then clears. When menuVisibilityEnabled is set the adapter tracks the primary item itself and
 * applies primaryVisible to it. Pager state is neither saved nor restored.
 */
package com.solnedex.base.adapter.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tools.utils.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 缓存fragment的ViewPager适配器，缓存数量达到maxCachedFragments时先移除一个已缓存的fragment
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragment最大的缓存数量
     */
    protected int maxCachedFragments = 20;
    /**
     * Pending transaction shared by instantiateItem, destroyItem and clearFragments; null whenever
     * nothing is queued.
     */
    protected FragmentTransaction currentTransaction;
    protected Fragment currentPrimaryItem;
    /**
     * Keyed by pager position; entries leave through destroyItem outside detachMode, eviction in
     * getItem and clearFragments.
     */
    protected HashMap<Integer, Fragment> fragments = new HashMap<>();
    protected int currentPosition = 0;
    /**
     * 为true时销毁条目不会将fragment从缓存中移除
     */
    protected boolean detachMode = false;

    /**
     * 是否由本适配器管理主条目的菜单及用户可见状态
     */
    protected boolean menuVisibilityEnabled;

    /**
     * 主条目的菜单及用户可见状态
     */
    protected boolean primaryVisible;

    protected FragmentManager fragmentManager;

    /**
     * viewPage id. Stays 0 until a ViewPager is passed in or instantiateItem runs.
     */
    protected int containerId;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this(fm, null, false, false);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, boolean menuVisibilityEnabled, boolean primaryVisible) {
        this(fm, null, menuVisibilityEnabled, primaryVisible);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        this(fm, viewPager, false, false);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager, boolean menuVisibilityEnabled, boolean primaryVisible) {
        super(fm);
        this.fragmentManager = fm;
        this.menuVisibilityEnabled = menuVisibilityEnabled;
        this.primaryVisible = primaryVisible;

        if (viewPager != null) {
            containerId = viewPager.getId();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        containerId = container.getId();
        Fragment f = getItem(position);
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }


        // Do we already have a fragment for this tab?
        if (!f.isAdded()) {
            // getItem has already created or reused the fragment, so only one not yet in the
            // fragment manager is added.
            currentTransaction.add(container.getId(), f);
        }
        // Every page starts hidden; setPrimaryItem later shows only the current page.
        f.setMenuVisibility(false);
        f.setUserVisibleHint(false);
        // Re-attaches a fragment that destroyItem detached in detachMode, so a cached page comes
        // back as the same instance.
        currentTransaction.attach(f);

        if (LogUtils2.isDebug()) {
            LogUtils2.debug("BaseFragmentPagerAdapter", "init item #" + position + ": size=" + fragments.size());
        }
        return f;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Synchronous commit, so the fragment manager reflects every queued page change when
            // this returns; the null reset lets the next call start a fresh transaction.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        // In detachMode the fragment stays cached and in the fragment manager; otherwise it is
        // removed and dropped from the map, so the next visit to this position creates a new
        // fragment.
        if (detachMode) {
            currentTransaction.detach(fragment);
        } else {
            currentTransaction.remove(fragment);
            fragments.remove(position);
        }

        if (LogUtils2.isDebug()) {
            LogUtils2.debug("BaseFragmentPagerAdapter", "destroy item #" + position + ": size=" + fragments.size());
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        fragment = fragments.get(position);

        // Runs before the lookup result is used, even on a cache hit: with 20 cached fragments and
        // a new position requested, one key is dropped (19) and the new fragment is put (20). The
        // dropped key is whichever the HashMap iterator yields first, not the oldest or farthest
        // page, and its fragment is only forgotten here, not removed from the fragment manager.
        if (fragments.size() >= maxCachedFragments) {
            Iterator<Integer> iterator = fragments.keySet().iterator();
            if (iterator.hasNext()) {
                fragments.remove(iterator.next());
            }
        }

        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
        }

        if (LogUtils2.isDebug()) {
            LogUtils2.debug("BaseFragmentPagerAdapter", "Get item #" + position + ": size=" + fragments.size());
        }

        return fragment;
    }

    /**
     * 设置主条目，并更新其setMenuVisibility和setUserVisibleHint
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        LogUtils2.isDebug();
        // When enabled, the previous primary is hidden and the new one takes primaryVisible, so
        // the current page can be kept hidden through setPrimaryVisible; otherwise the framework
        // default applies.
        if (menuVisibilityEnabled) {
            Fragment fragment = (Fragment) object;
            if (fragment != currentPrimaryItem) {
                if (currentPrimaryItem != null) {
                    currentPrimaryItem.setMenuVisibility(false);
                    currentPrimaryItem.setUserVisibleHint(false);
                }
                this.currentPrimaryItem = fragment;
            }

            if (fragment != null) {
                fragment.setMenuVisibility(primaryVisible);
                fragment.setUserVisibleHint(primaryVisible);
            }
        } else {
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * 设置当前主条目的菜单可见状态
     *
     * @param visible true为可见状态，false为不可见状态
     */
    public void setPrimaryVisible(boolean visible) {
        if (menuVisibilityEnabled) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(visible);
                currentPrimaryItem.setUserVisibleHint(visible);
            }
            // Stored so the next primary item chosen in setPrimaryItem gets the same visibility.
            primaryVisible = visible;
        }
    }

    /**
     * 清除所有缓存的fragment
     */
    public void clearFragments() {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // All removals go into one transaction committed by finishUpdate, which ignores its
        // container argument; the map is cleared only after the commit.
        for (Integer position : fragments.keySet()) {
            currentTransaction.remove(fragments.get(position));
        }

        // 提交所有未完成的操作
        finishUpdate(null);
        fragments.clear();
    }

    /**
     * 根据position更新fragment
     *
     * @param fragment
     * @param position
     */
    @Deprecated
    public void setItemFragment(Fragment fragment, int position) {

    }

    /**
     * 取得已缓存的fragment
     *
     * @param position
     * @return
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null and ignoring restoreState means cached fragments are not saved with the
        // pager state.
        return null;
    }

    /**
     * 创建实例
     *
     * @param position
     * @return
     */
    public abstract Fragment createFragment(int position);
}
