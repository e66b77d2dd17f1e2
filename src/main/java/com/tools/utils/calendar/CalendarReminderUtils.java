/*
 * Adds and removes one-off calendar events described by JSON, using the same dedicated calendar
 * account scheme as the alarm helpers. Each added event is also tracked in shared preferences so
 * that expired events can be purged later. addCalendarEvent parses the JSON with parseEvent,
 * inserts it with insertCalendarEvent, and on success stores the raw JSON under a key built from
 * the event token; deleteCalendarEvent reverses both steps. Every add also calls
 * clearExpiredEvents, which at most once per 12 hours walks the stored JSON. For each event more
 * than 4 hours past its deadline, it drops the preference entry and deletes the calendar event
 * through a background task. Events are matched for deletion by title and start time, not by a
 * stored row id.
 */
package com.tools.utils.calendar;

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
import android.widget.Toast;

import com.tools.utils.LogUtils2;
import com.tools.utils.PrefsUtils;
import com.tools.utils.DeviceInfo;
import com.tools.utils.AppContext;
import com.tools.utils.thread.ThreadUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Android系统日历提醒帮助类。
 * </p>
 */
public class CalendarReminderUtils {
    private static final String LOG_TAG = "RevervationEventUtils";
    /*
     * The authority of the calendar provider.
     */
    private static String CALENDAR_PROVIDER_AUTHORITY = "com.android.calendar";
    /*
     * The ContentProvider paths for calendars, events and reminders.
     */
    private static String CALENDAR_URI = "content://" + CALENDAR_PROVIDER_AUTHORITY + "/calendars";

    private static String EVENTS_URI = "content://" + CALENDAR_PROVIDER_AUTHORITY + "/events";
    private static String REMINDERS_URI = "content://" + CALENDAR_PROVIDER_AUTHORITY + "/reminders";

    private static String CALENDAR_NAME = "reminder_helper";

    private static String ACCOUNT_EMAIL = "reminder@mail.example";
    private static String ACCOUNT_TYPE = "com.android.exchange";
    private static String CALENDAR_DISPLAY_NAME = "提醒助手";

    /**
     * Holds one entry per added event: the key is PREF_KEY_PREFIX plus the event token, and the
     * value is the JSON string passed to addCalendarEvent.
     */
    private static String PREF_FILE_CALENDARS = "file_answer_calendars";
    private static String PREF_KEY_PREFIX = "key_calendars_";

    /**
     * A separate file that only holds the lastClearTime timestamp, which throttles
     * clearExpiredEvents.
     */
    private static String PREF_FILE_DEADLINE = "file_answer_deadline";

    /**
     * Filled by parseEvent from the JSON keys token, name, description, online_time and
     * deadline_time. The two times are decimal epoch-millisecond strings read by parseTime.
     */
    public static class EventInfo {
        /**
         * 事件标识
         */
        public String token;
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
        public String onlineTime;
        /**
         * 结束时间
         */
        public String deadlineTime;
    }

    /**
     * Returns insertCalendarEvent's result, which is false when the JSON fails to parse. A second
     * add with the same token overwrites the stored JSON, but the first calendar event stays in
     * the calendar.
     */
    public static boolean addCalendarEvent(Context context, String json) {
        EventInfo info = parseEvent(json);
        boolean ret = insertCalendarEvent(context, info);
        if (ret && info != null) {
            // This stored entry is how clearExpiredEvents finds the event later. A missing token
            // becomes an empty string through optString, so all such events share the bare prefix
            // key and overwrite one another.
            PrefsUtils.putString(PREF_FILE_CALENDARS, context, PREF_KEY_PREFIX + info.token, json);
        }
        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(LOG_TAG, "addCalendarEvent json=" + json + " ret=" + ret);
        }
        // Runs after every add, whether or not it succeeded; its own timestamp check limits how
        // often any work is done.
        clearExpiredEvents(context);
        return ret;
    }

    /**
     * Shows a toast when account lookup fails, when the event insert fails, and on success, so it
     * must be called on a thread that can show a Toast. It returns false without a toast for null
     * info or an invalid start time.
     */
    public static boolean insertCalendarEvent(Context context, EventInfo info) {
        int id = getOrCreateCalendarId(context);
        if(id < 0){
            Toast.makeText(context,
                    "添加提醒事件失败，功能暂不支持", Toast.LENGTH_LONG).show();
            return false;
        }
        if(info == null){
            return false;
        }

        ContentValues event = new ContentValues();
        event.put("title", info.title);
        event.put("description", info.description);
        event.put("calendar_id", id); // 插入账户的id

        long startTime = parseTime(info.onlineTime);
        long endTime = parseTime(info.deadlineTime);
        // Only negative values are rejected here, so a start of exactly 0 is accepted, while
        // Long.MIN_VALUE from parseTime is rejected.
        if(startTime < 0){
            return false;
        }
        // For example, online_time "90000" with no usable deadline gives an end of 90000 +
        // 1,800,000 = 1,890,000.
        if (endTime < 0) {
            endTime = startTime + DEFAULT_DURATION_MS;
        }
        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(
                    LOG_TAG, "startTime="
                    + startTime + " endTime=" + endTime + " alarmTime=" + 0
                    + " alarmMinites=" + 0
            );
        }
        event.put("dtstart", startTime);
        event.put("dtend", endTime);
        // No rrule is set, so the event is a single occurrence from dtstart to dtend.
        event.put("hasAlarm", 1); // 开启提醒
        event.put("eventTimezone", "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);
        if (newEvent == null) {
            Toast.makeText(context,
                    "添加提醒事件失败，功能暂不支持", Toast.LENGTH_LONG).show();
            return false;
        }

        // 事件提醒的设定
        ContentValues values = new ContentValues();
        values.put("event_id", ContentUris.parseId(newEvent));
        // 事件开始时提醒
        values.put("minutes", 0);
        // METHOD_ALERT delivers the reminder as a notification.
        values.put("method", CalendarContract.Reminders.METHOD_ALERT);
        Uri reminderUri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
        // A failed reminder insert returns false without a toast, and the event row inserted above
        // stays in place.
        boolean ret = reminderUri != null;
        if(!ret){
            return false;
        }
        Toast.makeText(context,
                "已将提醒事件添加到系统日历", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Removal matches on title and start time. The preference entry is removed only when removal
     * reports success, and malformed JSON gives false.
     */
    public static boolean deleteCalendarEvent(Context context, String json) {
        EventInfo info = parseEvent(json);
        boolean ret = removeCalendarEvent(context, info);
        if (ret && info != null) {
            PrefsUtils.remove(PREF_FILE_CALENDARS, context, PREF_KEY_PREFIX + info.token);
        }
        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(LOG_TAG, "deleteCalendarEvent json=" + json + " ret=" + ret);
        }
        return ret;
    }

    /**
     * A null event returns at once. Otherwise removeCalendarEvent is handed to ThreadUtils.execute
     * with the application context, and its result is ignored apart from the debug log.
     */
    public static void deleteCalendarAsync(final EventInfo event) {
        if (event == null) {
            return;
        }
        ThreadUtils.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        removeCalendarEvent(AppContext.getContext(), event);
                        if (DeviceInfo.getInstance().debug) {
                            LogUtils2.debug(
                                    "", "deleteCalendarAsync: name="
                                    + event.title + "  online_time=" + event.onlineTime
                            );
                        }
                    }
                }
        );
    }

    /**
     * @param context
     *            the {@link Context}
     * @param info
     *            see {@link EventInfo}
     * @return whether remove the calendar event
     */
    public static boolean removeCalendarEvent(Context context, EventInfo info) {
        // Scans every event the provider returns and deletes each row whose title equals
        // info.title and whose dtstart equals the parsed online time. Returns false for null info,
        // a null cursor or any exception, and otherwise returns true even when nothing matched.
        Cursor eventCursor = null;
        try {
            if(info == null){
                return false;
            }
            eventCursor = context.getContentResolver().query(
                    Uri.parse(EVENTS_URI), null, null, null, null);
            if (eventCursor != null) {
                if (eventCursor.getCount() > 0) {
                    eventCursor.moveToFirst();
                    while (!eventCursor.isAfterLast()) {
                        String title = eventCursor.getString(
                                eventCursor.getColumnIndex("title"));
                        // Start times must match to the millisecond. If online_time is unparsable,
                        // parseTime gives Long.MIN_VALUE and no row matches.
                        long startTime = eventCursor.getLong(
                                eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));

                        // 标题一样且 开始时间一致，就认为是同一条
                        if (!TextUtils.isEmpty(info.title) && info.title.equals(title)
                                && (startTime == parseTime(info.onlineTime))) {
                            int eventID = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                            Uri eventUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), eventID);
                            int count = context.getContentResolver().delete(eventUri, null, null);
                            if(count == -1){
                                return false;
                            }
                        }
                        eventCursor.moveToNext();
                    }
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside the loop.
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return true;
    }

    /**
     * Returns early if the last run was within 12 hours, that is 12 * 3,600,000 = 43,200,000 ms.
     * The timestamp is written before the scan, so a scan that throws still waits a full 12 hours
     * before the next try.
     */
    private static void clearExpiredEvents(Context context) {
        long lastTime = PrefsUtils.getLong(PREF_FILE_DEADLINE, context, "lastClearTime", 0L);
        long time = System.currentTimeMillis();
        if (lastTime != 0
                && (time - lastTime) <= 12 * HOUR_MS) {
            return;
        }
        PrefsUtils.putLong(PREF_FILE_DEADLINE, context, "lastClearTime", System.currentTimeMillis());

        // Because the first call only records the time, the earliest cleanup happens on an add
        // more than 12 hours later.
        if (0 == lastTime) {
            // 首次运行不需要清理
            return;
        }

        try {
            // If getAll gives null it is replaced by an empty map, so the loop simply does
            // nothing.
            Map<String, ?> items = PrefsUtils.getAll(context, PREF_FILE_CALENDARS);
            if (null == items) {
                items = new HashMap<String, Object>();
            }
            Iterator<?> iterator = items.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?,?> entry = (Map.Entry<?,?>) iterator.next();
                if (null == entry) {
                    continue;
                }
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Only String values are parsed. Entries of other types, and entries whose JSON
                // fails to parse, are skipped and stay in the file.
                if (key != null && value != null && (value instanceof String)) {
                    EventInfo info = parseEvent((String) value);
                    if (info == null) {
                        continue;
                    }
                    // The deadline falls back to the online time when deadline_time is missing,
                    // unparsable or not positive. If both times are unparsable, Long.MIN_VALUE
                    // plus four hours is still negative, so the entry counts as expired.
                    long deadline = parseTime(info.deadlineTime);
                    if (deadline <= 0) {
                        deadline = parseTime(info.onlineTime);
                    }
                    // Events get a 4-hour grace period: a deadline of 90000 expires once the
                    // current time passes 90000 + 14,400,000 = 14,490,000.
                    if ((deadline + 4 * HOUR_MS) < System.currentTimeMillis()) {
                        // The preference entry is removed at once, while the calendar deletion is
                        // handed to deleteCalendarAsync and its outcome is not checked here.
                        PrefsUtils.remove(
                                PREF_FILE_CALENDARS, context, key
                        );
                        deleteCalendarAsync(info);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parsed milliseconds, or Long.MIN_VALUE for null, empty or non-numeric input;
     * "90000" comes back as 90000.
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
        // The provider only lets a sync adapter create calendars, hence CALLER_IS_SYNCADAPTER
        // together with the matching account name and type.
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
        // Returns the id of the helper's own calendar account, or -1 when there is no cursor or no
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

    private static int getOrCreateCalendarId(Context context) {
        // After creating the calendar, the id is always re-read by a second query. If that query
        // still finds no row, -1 is returned and insertCalendarEvent shows its failure toast.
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
     * 30 * 60 * 1000 = 1,800,000 ms is the fallback event length. HOUR_MS = 3,600,000 ms drives
     * the 12-hour throttle and the 4-hour grace period.
     */
    private static long DEFAULT_DURATION_MS = 30 * 60 * 1000;
    private static long HOUR_MS = 60 * 60 * 1000;
    private static long MINUTE_MS = 60 * 1000;

    /**
     * optString returns "" for absent keys, so missing fields become empty strings rather than
     * null, and parseTime treats "" as invalid. The JSON key "name" fills title. A JSONException
     * gives null.
     */
    public static EventInfo parseEvent(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            EventInfo info = new EventInfo();
            info.token = json.optString("token");
            info.title = json.optString("name");
            info.description = json.optString("description");
            info.onlineTime = json.optString("online_time");
            info.deadlineTime = json.optString("deadline_time");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
