/*
 * A ViewPager whose swiping can be switched off. While locked, which is the default, it neither
 * intercepts nor handles touches, so they go to its children or back to its parent. While
 * unlocked, it intercepts a move that is mainly horizontal and beyond the paging slop, and
 * otherwise leaves the choice to ViewPager.
 */
package com.norretro.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LockScrollViewPager extends ViewPager {
    /**
     * Starts true, so touch paging is off until setLocked(false) or toggleLocked.
     */
    private boolean locked = true;
    private float touchSlop;
    private float downX;
    private float downY;

    public LockScrollViewPager(Context context) {
        this(context, null);
    }

    public LockScrollViewPager(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The scaled paging touch slop, the minimum horizontal travel before a drag counts.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
    }

    /**
     * 通过getAction来判断是否当前对于ViewPager是否为上下的事件，如果是则不拦截，否则拦截，并且给自己的onTouchEvent来处理
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        boolean toIntercept = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - downX);
                float moveY = Math.abs(ev.getY() - downY);
                // Horizontal travel must exceed the slop and be more than twice the vertical
                // travel; e.g. 30 px across and 10 down intercepts if the slop is under 30, but 30
                // across and 20 down does not.
                if (moveX > touchSlop && moveX * 0.5f > moveY) {
                    toIntercept = true;
                }
                break;
        }

        // When this check does not intercept, ViewPager's own logic can still claim the gesture.
        return toIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            // Returning false leaves the touch unconsumed, so it goes back to the parent.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void toggleLocked() {
        locked = !locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
