/*
 * Adds and removes reminder events in the Android system calendar from JSON descriptions, and
 * records each added one in a preferences file under a key built from its token. addEvent parses
 * the JSON into a ReminderInfo, makes sure a calendar for a fixed account exists (query first,
 * create as sync adapter if absent), inserts the event plus one alert reminder, then stores the
 * raw JSON. removeEvent, containsEvent and queryEventStatus read or drop those stored entries;
 * calendar deletion matches rows by title and start time, not by a stored id. After each add, a
 * throttled cleanup prunes old entries and deletes their events on a background thread.
 */
package com.tools.utils.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.PrefsUtils;
import com.tools.utils.thread.ThreadUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarReminderUtils2 {

    private static final String TAG = "RevervationEventUtils";

    /**
     * Hard-coded strings used in place of the CalendarContract URI constants; every query, insert
     * and delete in this class goes through these three.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * Name, account and type identify the one calendar this class creates and later finds again in
     * queryCalendarId; changing them makes earlier-created calendars unreachable.
     */
    private static String calendarName = "sampleapp";
    private static String accountEmail = "sampleapp.account@mail.example";
    private static String accountType = "com.android.exchange";
    private static String displayName = "示例应用";

    /**
     * Preferences file mapping calendarKeyPrefix + token to the JSON that was added; its presence
     * is what containsEvent and queryEventStatus report.
     */
    private static String answerCalendarsFile = "file_answer_calendars";
    private static String calendarKeyPrefix = "key_calendars_";

    /**
     * Separate preferences file that only holds the "lastClearTime" stamp used to throttle
     * clearExpiredEvents.
     */
    private static String deadlineFile = "file_answer_deadline";
    private static long DEFAULT_DURATION_MS = 30 * 60 * 1000L;
    private static long ONE_HOUR_MS = 60 * 60 * 1000L;
    private static long ONE_MINUTE_MS = 60 * 1000L;

    /**
     * Parses, inserts, and on success stores the original JSON, so a second add with the same
     * token writes the same key again. A null parse result still reaches insertEvent, which
     * returns false for it. Cleanup runs whether or not the insert succeeded.
     */
    public static boolean addEvent(Context context, String json) {
        boolean isOk;

        ReminderInfo info = parseReminder(json);
        isOk = insertEvent(context, info);
        if (isOk && info != null) {
            PrefsUtils.putString(answerCalendarsFile, context, calendarKeyPrefix + info.token, json);
        }

        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(TAG, "addCalendarEvent json=" + json + " ret=" + isOk);
        }
        clearExpiredEvents(context);
        return isOk;
    }

    /**
     * Returns false (with a toast in two cases) when no calendar id can be obtained, info is null,
     * the start time is missing or not numeric, or either provider insert fails. The calendar
     * lookup happens before the null check, so it may create the calendar even for bad input.
     */
    public static boolean insertEvent(Context context, ReminderInfo info) {
        int calendarId = ensureCalendarId(context);

        if (calendarId < 0) {
            Toast.makeText(context, "添加提醒事件失败，功能暂不支持", Toast.LENGTH_LONG).show();
            return false;
        }

        if (info == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, info.name);
        values.put(CalendarContract.Events.DESCRIPTION, info.description);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);

        long startTime = parseTime(info.onlineTime);
        long endTime = parseTime(info.deadlineTime);
        long alarmTime = parseTime(info.alarmTime);

        if (startTime < 0)
            return false;

        // With no end time the event lasts 30 minutes: a start of 3,600,000 gives an end of
        // 5,400,000.
        if (endTime < 0)
            endTime = startTime + DEFAULT_DURATION_MS;

        // The default alarm is 10 minutes (1,800,000 / 3 = 600,000 ms) before the start.
        if (alarmTime < 0) {
            alarmTime = startTime - DEFAULT_DURATION_MS / 3;
        }

        // For example, start 3,600,000 and alarm 2,400,000 give 20 minutes. An alarm at or after
        // the start yields zero or a negative value, and is then reset to 10 minutes.
        int alarmMinites = (int) ((startTime - alarmTime) / ONE_MINUTE_MS);
        if (alarmMinites <= 0)
            alarmMinites = 10;

        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(TAG, "startTime=" + startTime + " endTime=" + endTime + " alarmTime=" + alarmTime + " alarmMinites=" + alarmMinites);
        }

        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // The event time zone is fixed here regardless of the device zone, while the calendar
        // itself is created with the device default zone.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri uri = context.getContentResolver().insert(Uri.parse(eventsUri), values);

        if (uri == null) {
            Toast.makeText(context, "添加提醒事件失败，功能暂不支持", Toast.LENGTH_LONG).show();
            return false;
        }

        // The reminder row links to the new event through the id at the end of the returned URI;
        // if this second insert fails, the event stays in the calendar while the method returns
        // false.
        long eventID = ContentUris.parseId(uri);
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
        reminders.put(CalendarContract.Reminders.MINUTES, alarmMinites);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri reminderUri = context.getContentResolver().insert(Uri.parse(remindersUri), reminders);
        if (reminderUri == null)
            return false;

        Toast.makeText(context, "已将提醒事件添加到系统日历", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Removes the stored entry only when deleteEvent returns true; deleteEvent also returns true
     * when no calendar row matched.
     */
    public static boolean removeEvent(Context context, String json) {
        ReminderInfo info = parseReminder(json);
        boolean isOk = deleteEvent(context, info);

        if (isOk && info != null) {
            PrefsUtils.remove(answerCalendarsFile, context, calendarKeyPrefix + info.token);
        }

        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(TAG, "deleteCalendarEvent json=" + json + " ret=" + isOk);
        }
        return isOk;
    }

    /**
     * Answers from the preferences file alone, without querying the calendar provider, so an event
     * deleted from the calendar by other means still counts as present.
     */
    public static boolean containsEvent(Context context, String json) {
        ReminderInfo info = parseReminder(json);
        if (info != null) {
            String ret = PrefsUtils.getString(answerCalendarsFile, context, calendarKeyPrefix + info.token, "");
            return !TextUtils.isEmpty(ret);
        }
        return false;
    }

    /**
     * Expects a JSON array of objects with a "token" field and returns an array of one-key
     * objects, token to 1 if stored or 0 if not; objects with empty tokens are skipped. An empty
     * array, bad JSON, or a non-object element (the cast throws and is caught) gives null.
     */
    public static String queryEventStatus(Context context, String tokens) {
        try {
            JSONArray array = new JSONArray(tokens);
            if (array.length() > 0) {

                Map<String, ?> all = PrefsUtils.getAll(context, answerCalendarsFile);
                if (all == null)
                    all = new HashMap<>();

                JSONArray statuses = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    if (item != null) {
                        String token = item.optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            Object stored = all.get(calendarKeyPrefix + token);
                            // Only a non-empty String value counts as stored, matching what
                            // addEvent writes.
                            if (stored != null && stored instanceof String && !TextUtils.isEmpty((String) stored)) {
                                statuses.put(new JSONObject().put(token, 1));
                            } else {
                                statuses.put(new JSONObject().put(token, 0));
                            }
                        }
                    }
                }

                if (DeviceInfo.getInstance().debug) {
                    LogUtils2.debug(TAG, statuses.toString());
                }

                return statuses.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Runs at most every 12 hours; removes stored events that ended more than 4 hours ago.
    private static void clearExpiredEvents(Context context) {
        // Zero means no stamp has ever been written.
        long latestTime = PrefsUtils.getLong(deadlineFile, context, "lastClearTime", 0L);
        long curTime = System.currentTimeMillis();
        if (latestTime != 0 && curTime - latestTime <= ONE_HOUR_MS * 12) {
            return;
        }

        // The stamp is written before the scan, so a run that throws still waits another 12 hours.
        // On the very first call it only records the time and returns, leaving any existing
        // entries until a later run.
        PrefsUtils.putLong(deadlineFile, context, "lastClearTime", System.currentTimeMillis());
        if (latestTime == 0) {
            return;
        }

        try {
            Map<String, ?> all = PrefsUtils.getAll(context, answerCalendarsFile);
            if (all == null)
                all = new HashMap<>();

            for (Map.Entry<String, ?> stringEntry : all.entrySet()) {
                if (stringEntry != null) {
                    String key = stringEntry.getKey();
                    Object value = stringEntry.getValue();
                    if (key != null && value != null && value instanceof String) {
                        ReminderInfo info = parseReminder((String) value);
                        if (info != null) {
                            long deadline = parseTime(info.deadlineTime);
                            // A missing or non-numeric deadline falls back to the start time.
                            if (deadline <= 0) {
                                deadline = parseTime(info.onlineTime);
                            }
                            // For example, an end of 1,000,000 is removed once now passes
                            // 1,000,000 + 14,400,000. When both times are missing, deadline stays
                            // near Long.MIN_VALUE, so the entry is always removed.
                            if (deadline + 4 * ONE_HOUR_MS < System.currentTimeMillis()) {
                                // The preference key already includes the prefix.
                                PrefsUtils.remove(answerCalendarsFile, context, key);
                                deleteEventAsync(info);
                            }
                        }
                    }

                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs deleteEvent through ThreadUtils.execute with the context from AppContext, so the caller
     * does not block on the full scan of calendar events; the boolean result is discarded.
     */
    public static void deleteEventAsync(final ReminderInfo info) {
        if (info != null) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    deleteEvent(AppContext.getContext(), info);
                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug("", "deleteCalendarAsync: name=" + info.name + "  online_time=" + info.onlineTime);
                    }
                }
            });
        }
    }

    /**
     * Walks every row of the events table with no selection, deleting each one whose title equals
     * info.name and whose DTSTART equals the parsed online time. Duplicates are all deleted. An
     * empty name deletes nothing and still returns true; a null cursor or any thrown error returns
     * false.
     */
    public static boolean deleteEvent(Context context, ReminderInfo info) {
        Cursor cursor = null;

        if (info == null)
            return false;

        try {
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                        String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                        long time = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));

                        // When onlineTime does not parse, the comparison is against Long.MIN_VALUE
                        // and no ordinary event matches.
                        if (!TextUtils.isEmpty(info.name) && info.name.equals(title) && time == parseTime(info.onlineTime)) {
                            int eventID = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));

                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventID);
                            int rows = context.getContentResolver().delete(deleteUri, null, null);

                            if (rows == -1) {
                                return false;
                            }
                        }
                    }
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * Accepts only a decimal epoch-millisecond string; the Calendar round trip returns the same
     * value. Empty, null or unparsable input gives Long.MIN_VALUE, which callers treat as "absent"
     * through < 0 or <= 0 checks.
     */
    private static long parseTime(String timeString) {
        if (!TextUtils.isEmpty(timeString)) {
            Calendar ca = Calendar.getInstance();
            try {
                ca.setTimeInMillis(Long.parseLong(timeString));
            } catch (Throwable e) {
                e.printStackTrace();
                return Long.MIN_VALUE;
            }
            return ca.getTime().getTime();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Creates a local calendar for the fixed account. Inserting into the calendars table needs the
     * caller-is-sync-adapter flag together with account name and type as query parameters, so
     * those are appended to the URI. Returns the new row id, or -1 if the insert returned null.
     */
    private static long insertAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calenderUri = Uri.parse(calendarsUri);
        calenderUri = calenderUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri result = context.getContentResolver().insert(calenderUri, value);
        long id = result == null ? -1 : ContentUris.parseId(result);

        if (DeviceInfo.getInstance().debug) {
            Log.d(TAG, "add account , id:" + id);
        }

        return id;
    }

    /**
     * Returns the _ID of the first calendar whose account name and type match the constants, or -1
     * when there is none or the query returns null.
     */
    private static int queryCalendarId(Context context) {
        int result = -1;
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null,
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{accountEmail, accountType}, null);

        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }

        try {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();

                if (DeviceInfo.getInstance().debug) {
                    Log.d(TAG, "already has account :" + cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID)));
                }
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Tries a lookup first, creates the calendar only if none exists, then looks it up again
     * rather than using the inserted id, which is a long; -1 means the creation failed.
     */
    private static int ensureCalendarId(Context context) {
        int calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            long rstId = insertAccount(context);
            if (rstId >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * Times are kept as strings holding epoch milliseconds and are converted by parseTime each
     * time they are used; token is the key suffix in the preferences file.
     */
    public static class ReminderInfo {
        public String name;
        public String description;
        public String onlineTime;
        public String deadlineTime;
        public String alarmTime;
        public String token;
    }

    /**
     * optString yields an empty string for missing keys, so fields of a returned object are never
     * null; malformed or null JSON is caught and returns null.
     */
    public static ReminderInfo parseReminder(String json) {
        try {
            JSONObject jobj = new JSONObject(json);

            ReminderInfo info = new ReminderInfo();
            info.token = jobj.optString("token");
            info.name = jobj.optString("name");
            info.description = jobj.optString("description");
            info.onlineTime = jobj.optString("online_time");
            info.deadlineTime = jobj.optString("deadline_time");
            info.alarmTime = jobj.optString("alarm_time");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
