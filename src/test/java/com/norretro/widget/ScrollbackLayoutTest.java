/*
 * Tests swipe-back by inflating a ScrollbackLayout, wrapping the activity's content with
 * attachToActivity, and feeding touch events to the decor view. After the release, 60 frames of 16
 * ms follow, each advancing the main looper and drawing the decor to a bitmap canvas, so settling
 * work tied to drawing runs as it would in a window. The tests then compare the content's left
 * edge with 0 or the full width and check whether the activity is finishing.
 */
package com.norretro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Swipe-back: a drag from the left edge released past the threshold finishes the activity; a short
 * one slides the content back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollbackLayoutTest {

    /**
     * Set by attach for each test. content is the decor's first child, taken before the layout
     * wraps it.
     */
    private Activity activity;
    private View content;

    private void attach() {
        activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(new TextView(activity));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Read before attachToActivity, so it is the view that gets moved into the layout.
        content = decor.getChildAt(0);
        ScrollbackLayout layout = (ScrollbackLayout) LayoutInflater.from(activity)
                .inflate(com.solnedex.base.R.layout.base, null);
        layout.attachToActivity(activity);
        // attachToActivity puts the layout between the decor and its former child.
        assertSame(layout, content.getParent());
        assertSame(decor, layout.getParent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags from the left edge to toX in slow steps, holds, then lifts the finger. */
    private void dragFromEdge(int toX) {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        long time = down;
        // Starts 2 pixels from the left edge, so the gesture begins at the edge.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 2, 200, 0));
        // Steps of 10 pixels every 50 ms. For a toX of 540 the moves land at 12, 22, ..., 532, and
        // the hold below reaches 540.
        for (int x = 12; x <= toX; x += 10) {
            time += 50;
            decor.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        // Holding 300 ms at toX before lifting means the finger is still at the release, so the
        // drag ends slowly instead of as a fling.
        time += 300;
        decor.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, toX, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, toX, 200, 0));
        // The release settles the content over the following frames, each drawn as the window would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    @Test
    public void edgeDragPastTheThresholdFinishesTheActivity() {
        attach();
        int width = content.getWidth();
        // Half the width is past the threshold: the content ends a full width to the right and the
        // activity finishes.
        dragFromEdge(width / 2);

        assertEquals(width, content.getLeft());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortEdgeDragSlidesBack() {
        attach();
        // A fifth of the width is short of it: the content returns to 0 and the activity stays.
        dragFromEdge(content.getWidth() / 5);

        assertEquals(0, content.getLeft());
        assertFalse(activity.isFinishing());
    }
}
