/*
 * Writes daily-repeating events into the system calendar provider under a dedicated local calendar
 * account, and deletes events by title. addReminderEvent first gets the calendar id from
 * getOrCreateCalendarId. That method queries by account name and type, and if nothing matches it
 * inserts the calendar as a sync adapter and queries again. The event row is then inserted, and
 * the id parsed from the returned event URI links a new reminder row to it. Times arrive as
 * millisecond strings and go through parseTime, which reports bad input as Long.MIN_VALUE.
 */
package com.tools.utils.alarm;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;
import android.util.Log;

import com.tools.utils.LogUtils2;
import com.tools.utils.DeviceInfo;

import java.util.Calendar;
import java.util.TimeZone;

public class EventReminderUtils {
    private static final String LOG_TAG = "RevervationEventUtils";
    /*
     * The authority of the calendar provider.
     */
    private static String CALENDAR_PROVIDER_AUTHORITY = "com.android.calendar";
    /*
     * The ContentProvider paths for calendars, events and reminders.
     */
    private static String CALENDAR_URI = "content://" + CALENDAR_PROVIDER_AUTHORITY + "/calendars";
    /**
     * A reminder row is tied to an event through the event's _id, which addReminderEvent reads
     * from the URI returned by the insert into this table.
     */
    private static String EVENTS_URI = "content://" + CALENDAR_PROVIDER_AUTHORITY + "/events";
    private static String REMINDERS_URI = "content://" + CALENDAR_PROVIDER_AUTHORITY + "/reminders";

    /**
     * These values describe the helper's own calendar. queryCalendarId matches only on account
     * name and type, so those two must stay the same as what createLocalAccount writes.
     */
    private static String CALENDAR_NAME = "reminder_helper";

    private static String ACCOUNT_EMAIL = "reminder@mail.example";
    private static String ACCOUNT_TYPE = "com.android.exchange";
    private static String CALENDAR_DISPLAY_NAME = "提醒助手";

    /**
     * startTime and endTime must hold decimal epoch milliseconds such as "90000", because
     * parseTime reads them with Long.parseLong.
     */
    public static class ReminderInfo {
        /**
         * 通知内容
         */
        public String title;
        /**
         * 通知描述，是描述
         */
        public String description;
        /**
         * 开始时间
         */
        public String startTime;
        /**
         * 结束时间
         */
        public String endTime;
    }

    /**
     * Returns false when no calendar id can be obtained, when info is null, when the start time is
     * missing or unparsable, or when the event insert returns null. Otherwise it returns whether
     * the reminder insert succeeded. The calendar lookup runs before the null check on info, so a
     * null info can still cause the account to be created.
     */
    public boolean addReminderEvent(Context context, ReminderInfo info) {
        int id = getOrCreateCalendarId(context);
        if(id < 0){
            return false;
        }
        if(info == null){
            return false;
        }

        ContentValues event = new ContentValues();
        event.put("title", info.title);
        event.put("description", info.description);

        // 插入账户的id
        event.put("calendar_id", id);

        // parseTime gives Long.MIN_VALUE for empty or non-numeric strings, so the "<= 0" checks
        // reject those as well as a literal zero or negative time.
        long startTime = parseTime(info.startTime);
        long endTime = parseTime(info.endTime);
        if(startTime <= 0){
            return false;
        }
        // For a missing or invalid end, a start of 90000 gives an end of 90000 + 1,800,000 =
        // 1,890,000, a 30-minute event.
        if (endTime <= 0) {
            endTime = startTime + DEFAULT_DURATION_MS;
        }
        // The alarm values in this log are fixed zeros and are not taken from info.
        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(
                    LOG_TAG, "startTime="
                    + startTime + " endTime=" + endTime + " alarmTime=" + 0
                    + " alarmMinites=" + 0
            );
        }
        event.put("dtstart", startTime);
        event.put("dtend", endTime);
        // 每天重复
        event.put("hasAlarm", 1);
        // FREQ=DAILY makes the provider treat the row as recurring, so the event repeats every day
        // from dtstart.
        event.put("rrule", "FREQ=DAILY");

        // The event time zone is a fixed ID and is not taken from TimeZone.getDefault(), unlike
        // the calendar row built in createLocalAccount.
        event.put("eventTimezone", "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        if (newEvent == null) {
            // 添加日历事件失败
            return false;
        }

        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // parseId reads the new event's row id from the last path segment of the returned URI.
        values.put("event_id", ContentUris.parseId(newEvent));
        // 提前5分钟提醒
        values.put("minutes", 5);
        // 1 is the value of CalendarContract.Reminders.METHOD_ALERT, which shows a notification.
        values.put("method", 1);
        Uri uri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
        // If this insert fails the method returns false, but the event row inserted above stays in
        // place without a reminder.
        return uri != null;
    }

    /**
     *
     * @param context
     *            the {@link Context}
     * @param title
     *            the title of reminder
     * @return whether remove the calendar event
     */
    public boolean removeEventsByTitle(Context context, String title) {
        // Scans every event row the provider returns, not only this helper's calendar. Each row
        // whose title equals the given title exactly is deleted by its own _id URI, so all
        // duplicates go. A null or empty title matches nothing. The method returns true when
        // context is null, when nothing matches, or after the deletions, and returns false only if
        // something throws during the scan.
        Cursor eventCursor = null;
        if (context != null) {
            eventCursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, null,
                    null, null);
            try {
                if (eventCursor != null) {
                    if (eventCursor.getCount() > 0) {
                        eventCursor.moveToFirst();
                        while (!eventCursor.isAfterLast()) {
                            String eventTitle = eventCursor.getString(eventCursor
                                    .getColumnIndex("title"));
                            if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                                int eventID = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                                Uri eventUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), eventID);
                                context.getContentResolver().delete(eventUri, null, null);
                            }
                            eventCursor.moveToNext();
                        }
                    }
                }
            } catch (Throwable e) {
                // The finally block still closes the cursor before this false is returned.
                return false;
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
        return true;
    }

    /**
     * Returns the parsed milliseconds, or Long.MIN_VALUE for null, empty or non-numeric input. The
     * Calendar round-trip returns the value it was given, so "90000" becomes 90000.
     */
    private static long parseTime(String timeStamp) {
        Calendar c;
        if (!TextUtils.isEmpty(timeStamp)) {
            c = Calendar.getInstance();
            try {
                c.setTimeInMillis(Long.parseLong(timeStamp));
            } catch (Throwable e) {
                e.printStackTrace();
                return Long.MIN_VALUE;
            }
            return c.getTime().getTime();
        }
        return Long.MIN_VALUE;
    }

    /**
     * 添加一个当前手机上的日历账户
     */
    private static long createLocalAccount(Context context) {
        // Returns the new calendar row id, or -1 when the insert returns null.
        long ret = -1;
        Uri calendarUri = null;
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, CALENDAR_NAME);
        value.put(Calendars.ACCOUNT_NAME, ACCOUNT_EMAIL);
        value.put(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        // 权限 Calendars.CAL_ACCESS_READ,Calendars.CAL_ACCESS_EDITOR
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, ACCOUNT_EMAIL);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        calendarUri = Uri.parse(CALENDAR_URI);
        // The provider only lets a sync adapter create calendars, so CALLER_IS_SYNCADAPTER and the
        // matching account name and type are added as query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_EMAIL)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE).build();
        Uri uri = context.getContentResolver().insert(calendarUri, value);
        ret = uri == null ? -1 : ContentUris.parseId(uri);
        if (DeviceInfo.getInstance().debug) {
            Log.d(LOG_TAG, "add account , id:" + ret);
        }
        return ret;
    }

    /**
     * 从手机上获取账户id
     */
    private static int queryCalendarId(Context context) {
        // Uses the helper's own calendar account. Returns -1 when the query returns null or no
        // rows.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDAR_URI), null,
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[] { ACCOUNT_EMAIL, ACCOUNT_TYPE }, null);
        // A null cursor gives -1, which getOrCreateCalendarId treats the same as a missing
        // account.
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }

        // The finally block closes the cursor on both returns inside the try.
        try {
            int count = userCursor.getCount();
            // If several calendars share this account name and type, the id from the first row is
            // used.
            if (count > 0) {
                userCursor.moveToFirst();
                if (DeviceInfo.getInstance().debug) {
                    Log.d(LOG_TAG,
                            "already has account :" + userCursor.getString(userCursor.getColumnIndex(Calendars._ID)));
                }
                return userCursor.getInt(userCursor.getColumnIndex(Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }

        }

    }

    /**
     * After creation, the id is read back by querying again. Returns -1 when creation fails.
     */
    private static int getOrCreateCalendarId(Context context) {
        // The id returned to callers is always re-read by a second query, not taken from
        // createLocalAccount's result. If that query finds no row, the result is still -1.
        int id = queryCalendarId(context);
        if(id < 0){
            long ret = createLocalAccount(context);
            if(ret < 0){
                return -1;
            }
            return queryCalendarId(context);
        }
        return id;
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, used as the length of an event that has no valid end time.
     */
    private static long DEFAULT_DURATION_MS = 30 * 60 * 1000;

}
