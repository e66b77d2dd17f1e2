package com.melsarix.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager the user doesn't swipe: its pages change through setCurrentItem alone (the main
 * screen's tabs), and horizontal drags stay with the page's own views.
 */
public class AvoidHorizontalScrollViewPager extends ViewPager {

    public AvoidHorizontalScrollViewPager(Context context) {
        super(context);
    }

    public AvoidHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
