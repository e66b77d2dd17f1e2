/*
 * Drives a QSCSwapRecyclerView with synthetic touch gestures under Robolectric and checks when its
 * pull-to-refresh fires. The view is never put in a window, so it is measured and laid out at
 * 1080×1920 by hand. A counter in the listener records each refresh.
 */
package com.melsarix.widget.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pulling the list down past the header refreshes; a short pull does not; stopping ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QSCSwapRecyclerViewTest {

    @Test
    public void pullingPastTheHeaderRefreshesUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QSCSwapRecyclerView view = new QSCSwapRecyclerView(activity);
        // The view gets a size only from these explicit measure and layout calls, since no window
        // lays it out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        final int[] refreshes = new int[1];
        view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });

        // A 30-pixel pull stays short of the header: no refresh, not refreshing.
        drag(view, 100, 130);
        assertEquals(0, refreshes[0]);
        assertFalse(view.isRefreshing());

        // An 800-pixel pull passes it: onRefresh runs once, and the view stays refreshing until
        // stopRefresh is called.
        drag(view, 100, 900);
        assertEquals(1, refreshes[0]);
        assertTrue(view.isRefreshing());

        view.stopRefresh();
        assertFalse(view.isRefreshing());
    }

    /**
     * Sends one gesture of four events sharing one down time, 10 ms apart at x 500: down at fromY,
     * a move halfway, a move to toY, then up. For 100 to 900 the halfway move is at 500.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, toY, 0));
    }
}
