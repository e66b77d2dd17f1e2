/*
 * Presents any non-empty adapter as 6000 pages by mapping each wrapped position to position modulo
 * the real count. One real page therefore backs many wrapped positions, and the pager can keep
 * moving in one direction. A null or empty adapter yields 0 pages.
 */
package com.solnedex.base.autoscrollbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环滚动适配器
 */
class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        if (adapter != null && adapter.getCount() > 0) {
            return 6000;
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adapter != null && adapter.getCount() > 0) {
            // With 5 real pages, wrapped 2999 asks for real page 4.
            position = position % adapter.getCount();
            return adapter.instantiateItem(container, position);
        }

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (adapter != null && adapter.getCount() > 0) {
            // Same modulo, so the real adapter sees the index it created the page with.
            position = position % adapter.getCount();
            adapter.destroyItem(container, position, object);
        } else {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (adapter != null) {
            return adapter.isViewFromObject(view, object);
        }
        return false;
    }
}
