/*
 * Checks that scheduling the step reminder for 20:30 inserts a calendar event whose title contains
 * the reminder text, starting at 20:30 today and ending 15 minutes later. It also checks that the
 * manager then reports the calendar as enabled with that alert time. A recording content provider
 * under the calendar authority captures each event insert, and the test polls it before reading
 * the first one.
 */
package com.business.pedometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.tools.utils.AppContext;
import com.tools.utils.TimeUtils;
import com.tools.utils.alarm.EventReminderUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The step reminder is written to the calendar at the chosen time of day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PedometerCalendarManagerTest {

    /**
     * Records every values set inserted under an events path, then lets the parent fake provider
     * perform the insert as usual, so the test reads back exactly what the manager wrote.
     */
    public static class RecordingCalendar extends EventReminderUtilsTest.FakeCalendarProvider {
        /**
         * Written in insert and read by the test's polling loop; a copy-on-write list lets both
         * sides use it without extra locking.
         */
        final List<ContentValues> events = new CopyOnWriteArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps only inserts whose first path segment is events, so writes to other calendar
            // tables are not counted.
            if ("events".equals(uri.getPathSegments().get(0))) {
                // Stores a copy, so later changes to the caller's values object cannot alter what
                // was recorded.
                events.add(new ContentValues(values));
            }
            return super.insert(uri, values);
        }
    }

    @Test
    public void scheduledReminderIsAddedToTheCalendarAtTheChosenTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // Registers the recorder under the calendar authority, so the manager's calendar inserts
        // through the content resolver reach it.
        RecordingCalendar calendar = Robolectric.setupContentProvider(RecordingCalendar.class, "com.android.calendar");
        // Both calendar permissions are granted before scheduling, so the reminder is written to
        // the calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PedometerCalendarManager.getInstance().scheduleEvent(activity, 20, 30);

        // Polls at most 100 times at 20 ms, about two seconds, and stops as soon as one event is
        // recorded; if none arrives, get(0) below fails.
        for (int i = 0; i < 100 && calendar.events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        ContentValues event = calendar.events.get(0);
        assertTrue(event.getAsString("title").contains("悦动计步提醒"));
        // 20:30 is 20 * 60 + 30 = 1230 minutes, or 73,800,000 ms after the start of today.
        long start = TimeUtils.getDayStart(System.currentTimeMillis()) + (20 * 60 + 30) * 60 * 1000L;
        assertEquals(start, (long) event.getAsLong("dtstart"));
        assertEquals(start + 15 * 60 * 1000L, (long) event.getAsLong("dtend"));
        assertTrue(PedometerCalendarManager.getInstance().isCalendarEnabled());
        assertArrayEquals(new int[]{20, 30}, PedometerCalendarManager.getInstance().getAlertTime());
    }
}
