/*
 * Banner pager that lets neighbouring pages draw outside its own bounds and reports a click on
 * whichever visible page was touched, not just the current one. getTouchedPage hit-tests children
 * by screen position and asks the real adapter for that child's position, falling back to the
 * current page.
 */
package com.solnedex.base.autoscrollbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClipAutoScrollViewPager extends AutoScrollViewPager {

    public ClipAutoScrollViewPager(Context context) {
        super(context);

        // 否则左右两边的显示项无法显示在父控件之外
        setClipChildren(false);
    }

    public ClipAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 否则左右两边的显示项无法显示在父控件之外
        setClipChildren(false);
    }

    /** 根据触摸位置找出被点击的子页面，找不到时退回到当前页 */
    @Override
    protected int getTouchedPage(final MotionEvent event) {
        View touchedChild = findTouchedChild(event);
        // getAdapter gives the real adapter. PagerAdapter's default getItemPosition returns
        // POSITION_UNCHANGED (-1), which fails the range check, so a touched page is reported only
        // if the adapter overrides it to return the page index.
        if (touchedChild != null && getAdapter() != null) {
            int position = getAdapter().getItemPosition(touchedChild);
            if (isValidPosition(getAdapter(), position)) {
                return position;
            }
        }
        return super.getTouchedPage(event);
    }

    private boolean isValidPosition(final PagerAdapter adapter, final int position) {
        // Accepts 0 to count - 1.
        return adapter != null && position >= 0 && position < adapter.getCount();
    }

    private View findTouchedChild(final MotionEvent event) {
        int childCount = getChildCount();
        int[] location = new int[2];
        // Children are tested in index order and the first hit wins; the checks are strict, so an
        // edge pixel misses.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.getLocationOnScreen(location);

            int left = location[0];
            int right = left + child.getWidth();
            int top = location[1];
            int bottom = top + child.getHeight();
            // Raw coordinates are in screen space, matching getLocationOnScreen.
            float x = event.getRawX();
            float y = event.getRawY();
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }
        return null;
    }
}
