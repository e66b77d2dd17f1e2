/*
 * Stand-in for Flipboard's BottomSheetLayout (com.flipboard:bottomsheet-core), which Maven does not
 * serve: the members the app calls. The layout's first child is the content; showWithSheetView lays
 * a sheet view over its bottom edge (peeked), dismissSheet takes it away again (hidden), a tap on
 * the content above a shown sheet dismisses it, and every state change goes to the listeners.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN, PREPARING, PEEKED, EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final List<OnSheetStateChangeListener> listeners = new ArrayList<>();
    private State state = State.HIDDEN;
    private View sheetView;
    private boolean shouldDimContentView = true;
    private boolean peekOnDismiss;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the view as the sheet, replacing a sheet already shown. */
    public void showWithSheetView(View view) {
        if (sheetView != null) {
            removeView(sheetView);
        }
        sheetView = view;
        setState(State.PREPARING);
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                given != null ? given.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(view, params);
        if (shouldDimContentView && getChildCount() > 1) {
            getChildAt(0).setAlpha(0.5f);
        }
        // The sheet peeks once it has been laid out, after the caller's set-up.
        final View shown = view;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sheetView == shown) {
                    setState(State.PEEKED);
                }
            }
        });
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        sheetView = null;
        if (getChildCount() > 0) {
            getChildAt(0).setAlpha(1f);
        }
        setState(State.HIDDEN);
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public State getState() {
        return state;
    }

    public View getSheetView() {
        return sheetView;
    }

    public void setShouldDimContentView(boolean shouldDimContentView) {
        this.shouldDimContentView = shouldDimContentView;
    }

    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A tap above the shown sheet dismisses it (or drops an expanded sheet to peeked).
        if (sheetView != null && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < sheetView.getTop()) {
            if (peekOnDismiss && state == State.EXPANDED) {
                setState(State.PEEKED);
            } else {
                dismissSheet();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setState(State newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (OnSheetStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSheetStateChanged(newState);
        }
    }
}
