/*
 * ImageView that, while moveable (the default), can be dragged within its parent's bounds and, on
 * release, slides in 100 ms to the parent's left or right edge. When not moveable it passes every
 * touch to the ordinary ImageView handling. The parent's size is read at each touch-down and used
 * for clamping and for choosing the edge.
 */
package com.business.modulation.sdk.support.floatingIcon;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class FloatingIconView extends ImageView {
    private int parentWidth;
    private int parentHeight;
    private boolean dragging;
    private int touchStartX;
    private int touchStartY;
    private boolean moveable;

    public FloatingIconView(Context context) {
        super(context);
        initView();
    }

    public FloatingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setClickable(true);
        this.moveable = true;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.moveable) {
            return super.onTouchEvent(event);
        }

        boolean handled = true;
        // Raw screen coordinates are used so the deltas stay correct while the view itself moves
        // under the finger.
        int tx = (int) event.getRawX();
        int ty = (int) event.getRawY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                // Keeps ancestors such as scrolling containers from taking over the gesture once
                // the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchStartX = tx;
                touchStartY = ty;
                if (getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If no parent size was captured at touch-down, moves are ignored and the icon
                // stays where it is.
                if (parentHeight <= 0 || parentWidth == 0) {
                    dragging = false;
                    break;
                }
                // The view moves by the finger's delta since the last event, and the start point
                // is reset after each move. With parentWidth 1080 and a width of 240, x is clamped
                // to the range 0 to 840.
                int dx = tx - touchStartX;
                int dy = ty - touchStartY;
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance == 0) {
                    break;
                }
                dragging = true;
                float x = getX() + dx;
                float y = getY() + dy;
                if (x < 0) {
                    x = 0;
                } else if (x > parentWidth - getWidth()) {
                    x = parentWidth - getWidth();
                }
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }

                setX(x);
                setY(y);

                touchStartX = tx;
                touchStartY = ty;
                break;
            case MotionEvent.ACTION_UP:
                // A touch that never moved, on an icon already resting at an edge, skips the snap
                // and keeps the pressed state, so the ImageView handling below can complete it as
                // a click.
                if (isSnappedToEdge())
                    break;
                setPressed(false);
                // 松手后吸附到较近的左右边缘
                if (tx >= parentWidth / 2) {
                    animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(100)
                            .xBy(parentWidth - getWidth() - getX())
                            .start();
                } else {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                    oa.setInterpolator(new DecelerateInterpolator());
                    oa.setDuration(100);
                    oa.start();
                }
                break;
        }
        // The ImageView handling sees an event only when no drag happened and the view sits
        // exactly at an edge, so a tap on a resting icon still clicks but a drag does not.
        // Otherwise the event counts as handled.
        if (isSnappedToEdge() && !super.onTouchEvent(event)) {
            handled = false;
        }
        return handled;
    }

    private boolean isSnappedToEdge() {
        // Uses exact float equality with 0 or with parentWidth minus width, the values the snap
        // animations end on.
        return !dragging && (getX() == 0 || getX() == parentWidth - getWidth());
    }
}
