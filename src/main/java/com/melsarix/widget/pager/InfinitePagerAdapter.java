package com.melsarix.widget.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter without ends: when the pager comes to rest on its first or last page, the item
 * before (previousOf) or after (nextOf) it is added, so the user can always page on. A subclass
 * makes the first items (initItems) and the page views (instantiateItem).
 */
public abstract class InfinitePagerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final List<T> items = new ArrayList<>();
    private ViewPager pager;
    private boolean busy;

    public abstract T previousOf(T item);

    public abstract T nextOf(T item);

    public abstract void initItems();

    public T getItemAt(int position) {
        return items.get(position);
    }

    public void append(T item) {
        items.add(item);
    }

    public void insert(int position, T item) {
        items.add(position, item);
    }

    /** Shows the items in the pager, on the middle one. */
    public void attachTo(ViewPager pager) {
        this.pager = pager;
        pager.setAdapter(this);
        pager.addOnPageChangeListener(this);
        if (!items.isEmpty()) {
            pager.setCurrentItem(items.size() / 2, false);
        }
    }

    /** The pager is moving; the items may change once it rests. */
    public boolean isBusy() {
        return busy;
    }

    public void release() {
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
            pager = null;
        }
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** The pages are made again after items are added in front. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        busy = state != ViewPager.SCROLL_STATE_IDLE;
        if (busy || pager == null || items.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        if (position == 0) {
            T previous = previousOf(items.get(0));
            if (previous != null) {
                insert(0, previous);
                notifyDataSetChanged();
                pager.setCurrentItem(1, false);
            }
        } else if (position == items.size() - 1) {
            T next = nextOf(items.get(position));
            if (next != null) {
                append(next);
                notifyDataSetChanged();
            }
        }
    }
}
