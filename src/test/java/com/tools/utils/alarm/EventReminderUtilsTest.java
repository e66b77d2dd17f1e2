/*
 * Tests EventReminderUtils against an in-memory provider registered under the com.android.calendar
 * authority, so every calendar, event and reminder row the code writes can be inspected in the
 * tables map. setUp registers a new provider before each test, so no rows carry over between
 * tests. The tests check that one reminder makes a local calendar, a daily event and a reminder
 * row, and that removal by title empties the events table. They also check that a calendar of
 * another account is not reused, and that an unparsable or missing start time writes no event.
 */
package com.tools.utils.alarm;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventReminderUtilsTest {

    /** An in-memory calendar provider: one list of rows per table (calendars, events, reminders). */
    public static class FakeCalendarProvider extends ContentProvider {
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            if (!tables.containsKey(name)) {
                tables.put(name, new ArrayList<ContentValues>());
            }
            return tables.get(name);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            ContentValues row = new ContentValues(values);
            // Ids follow the row count after the add, starting at 1, so the first calendar and the
            // first event each get _id 1.
            row.put("_id", rows.size() + 1);
            rows.add(row);
            // The id in the returned uri is the same row count written into _id, so a caller can
            // read it back with ContentUris.parseId.
            return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/" + uri.getPathSegments().get(0)), rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A selection is "column=? AND column=?", each column equal to its argument.
            String[] columns = selection == null ? new String[0] : selection.split("=\\?( AND )?");
            // Only _id and title are returned, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
            for (ContentValues row : table(uri)) {
                boolean matches = true;
                for (int i = 0; i < columns.length; i++) {
                    matches &= selectionArgs[i].equals(row.getAsString(columns[i]));
                }
                if (matches) {
                    cursor.addRow(new Object[]{row.getAsInteger("_id"), row.getAsString("title")});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // The row is chosen only by the id at the end of the uri; the selection and its
            // arguments are ignored.
            long id = ContentUris.parseId(uri);
            for (ContentValues row : table(uri)) {
                if (row.getAsLong("_id") == id) {
                    // Returning right after the remove keeps the for-each loop from stepping on
                    // over the changed list, which could throw ConcurrentModificationException.
                    table(uri).remove(row);
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private FakeCalendarProvider calendar;

    @Before
    public void setUp() {
        // Registers the provider for the com.android.calendar authority, so the application's
        // content resolver reaches it in place of a real calendar store.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
    }

    @Test
    public void addsADailyEventWithAReminderInANewLocalCalendar() {
        EventReminderUtils.ReminderInfo info = new EventReminderUtils.ReminderInfo();
        info.title = "该走路啦";
        info.description = "今日步数还差一点";
        // The start time is given as milliseconds since the epoch, written as a string.
        info.startTime = "1700000000000";

        assertTrue(new EventReminderUtils().addReminderEvent(RuntimeEnvironment.getApplication(), info));

        // With no calendars present, a calendar of the code's own is expected to be inserted
        // first. It gets _id 1, which the event then uses as its calendar_id.
        assertEquals("reminder_helper", calendar.tables.get("calendars").get(0).getAsString("name"));
        ContentValues event = calendar.tables.get("events").get(0);
        assertEquals("该走路啦", event.getAsString("title"));
        assertEquals(1, (int) event.getAsInteger("calendar_id"));
        // The event lasts 30 minutes: 1700000000000 + 30 * 60 * 1000 = 1700001800000 as dtend.
        assertEquals(1700000000000L + 30 * 60 * 1000, (long) event.getAsLong("dtend"));
        assertEquals("FREQ=DAILY", event.getAsString("rrule"));
        ContentValues reminder = calendar.tables.get("reminders").get(0);
        // event_id 1 is the id the provider returned for the event insert. The reminder fires 5
        // minutes before the start.
        assertEquals(1L, (long) reminder.getAsLong("event_id"));
        assertEquals(5, (int) reminder.getAsInteger("minutes"));

        // The provider deletes only by the id in the uri, so the code has to find the event's id
        // from its title before deleting it.
        assertTrue(new EventReminderUtils().removeEventsByTitle(RuntimeEnvironment.getApplication(), "该走路啦"));
        assertTrue(calendar.tables.get("events").isEmpty());
    }

    @Test
    public void aCalendarOfAnotherAccountIsLeftAlone() {
        ContentValues holidays = new ContentValues();
        holidays.put("name", "holidays");
        holidays.put("account_name", "someone@mail.example");
        holidays.put("account_type", "com.google");
        // A calendar of another account is inserted first and gets _id 1.
        calendar.insert(Uri.parse("content://com.android.calendar/calendars"), holidays);
        EventReminderUtils.ReminderInfo info = new EventReminderUtils.ReminderInfo();
        info.title = "该走路啦";
        info.startTime = "1700000000000";

        assertTrue(new EventReminderUtils().addReminderEvent(RuntimeEnvironment.getApplication(), info));

        // That calendar is not reused: a second one is added at index 1, and the event points to
        // its _id, 2.
        assertEquals("reminder_helper", calendar.tables.get("calendars").get(1).getAsString("name"));
        assertEquals(2, (int) calendar.tables.get("events").get(0).getAsInteger("calendar_id"));
    }

    @Test
    public void missingOrInvalidStartTimeAddsNoEvent() {
        EventReminderUtils.ReminderInfo info = new EventReminderUtils.ReminderInfo();
        info.title = "提醒";
        info.startTime = "tomorrow";
        // A start time that does not parse as a number is rejected, and so is a null one below.
        assertFalse(new EventReminderUtils().addReminderEvent(RuntimeEnvironment.getApplication(), info));
        info.startTime = null;
        assertFalse(new EventReminderUtils().addReminderEvent(RuntimeEnvironment.getApplication(), info));
        // No events key means the events table was never inserted into, queried or deleted from.
        assertFalse(calendar.tables.containsKey("events"));
    }
}
