/*
 * Checks the countdown ring of SplashSkipBtn under Robolectric, with the main looper's clock
 * advanced by hand. The listener records the start and end events and the last level it was told.
 * After the countdown the level must be 10000, the top of Drawable's 0–10000 level range, both as
 * reported and on the button's background.
 */
package com.norretro.splashbtn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash skip button's ring counts down over its duration and reports the end once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashSkipBtnTest {

    @Test
    public void countdownRingRunsToTheEndAndReportsItOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SplashSkipBtn button = new SplashSkipBtn(activity);
        final List<String> events = new ArrayList<>();
        final int[] lastLevel = {-1};
        button.setupProgress("跳过", Color.WHITE, Color.GRAY, Color.RED, 480, null,
                new TimedLevelDrawable.AnimListener() {
                    @Override
                    public void onAnimStart() {
                        events.add("start");
                    }

                    @Override
                    public void onLevelChanged(int level) {
                        lastLevel[0] = level;
                    }

                    @Override
                    public void onAnimationEnd() {
                        events.add("end");
                    }
                });
        activity.setContentView(button);
        // Lays the button out before the countdown starts.
        shadowOf(Looper.getMainLooper()).idle();

        button.startCountdown();
        // 200 ms in, only the start event has arrived: the end is not reported early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, events.size());
        // Two more seconds outlast the countdown. The label is then unchanged, the level is at its
        // maximum, and exactly one end event follows the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("跳过", button.getText().toString());
        assertEquals(10000, lastLevel[0]);
        assertEquals(10000, button.getBackground().getLevel());
        assertEquals(2, events.size());
        assertEquals("end", events.get(1));
    }
}
