/*
 * A LinearLayout that tells its parent to stop or resume intercepting touches, decided from
 * onInterceptTouchEvent. In MODE_DISALLOW_ALL it blocks parent interception on every event. In the
 * horizontal or vertical mode it records the down point and compares each move against it: it
 * claims the gesture when motion runs mostly along the chosen axis and releases it when motion
 * runs mostly along the other axis. Its own intercept result always comes from the LinearLayout
 * superclass.
 */
package com.business.modulation.sdk.view.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class DisableInteceptLinearLayout extends LinearLayout {
    private static final int MODE_DISALLOW_ALL = 0;
    private static final int MODE_HORIZONTAL = 1;
    private static final int MODE_VERTICAL = 2;
    /**
     * Defaults to horizontal. The mode constants are private, so callers pass 0, 1 or 2 directly.
     */
    private int mode = MODE_HORIZONTAL;
    private float downX;
    private float downY;
    /**
     * This is read during field initialisation, which runs after the superclass constructor, so
     * getContext() is already set.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


    /**
     * A value other than the three constants has no preferred axis: both axes need to move past
     * the slop, and any dominant move only releases the parent.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public DisableInteceptLinearLayout(Context context){
        this(context, null);
    }

    public DisableInteceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent viewParent = getParent();

        if (viewParent != null) {
            if (mode == MODE_DISALLOW_ALL) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = ev.getY();
                        downX = ev.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = ev.getX();
                        int deltaDX = (int) Math.abs(moveX - downX);
                        // The chosen axis counts any movement above zero, while the other axis
                        // must exceed the touch slop. With slop 8 in horizontal mode, dx 5 and dy
                        // 3 give jWillX true and dx > dy, so the parent is told not to intercept;
                        // jWillY stays false because 3 is not above 8.
                        boolean jWillX = (deltaDX > (mode == MODE_HORIZONTAL ? 0 : touchSlop));
                        float moveY = ev.getY();
                        int deltaDY = (int) Math.abs(moveY - downY);
                        boolean jWillY = (deltaDY > (mode == MODE_VERTICAL ? 0 : touchSlop));
                        if (jWillX) {
                            if (deltaDX > deltaDY) {
                                if (mode == MODE_HORIZONTAL) {
                                    viewParent.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    viewParent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            // Once movement passes the slop, the reference point moves to the
                            // current position, so later moves are judged step by step rather than
                            // from the original down point.
                            if(deltaDX > touchSlop) {
                                downX = moveX;
                            }
                        }
                        if (jWillY) {
                            if (deltaDY > deltaDX) {
                                if (mode == MODE_VERTICAL) {
                                    viewParent.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    viewParent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            if(deltaDY > touchSlop) {
                                downY = moveY;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Nothing is reset on up or cancel; the next ACTION_DOWN overwrites the stored
                    // point.
                    case MotionEvent.ACTION_UP:
                        break;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
