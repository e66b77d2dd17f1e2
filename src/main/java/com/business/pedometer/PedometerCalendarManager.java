/*
 * Manages a daily calendar reminder for the pedometer. It gets calendar permission through a
 * rationale dialog and then the system request, writes a 15-minute event at the chosen time of
 * today, and removes it on request. Whether the reminder is on, and its hour:minute, are kept in
 * preferences. Calendar writes run on a background executor, but the preference updates happen at
 * once on the caller's thread, so preferences can show the reminder as on before the event exists.
 */
package com.business.pedometer;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.business.interfaces.R;
import com.tools.utils.TimeUtils;
import com.tools.permission.AuthorityDialog;
import com.tools.permission.PermissionListener;
import com.tools.permission.PermissionRequester;
import com.tools.permission.helper.PermissionUtils;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.PrefsUtils;
import com.tools.utils.StringUtils;
import com.tools.utils.alarm.EventReminderUtils;
import com.tools.utils.thread.BackgroundExecutors;

import java.util.Calendar;

public class PedometerCalendarManager {

    private EventReminderUtils calendarHelper = new EventReminderUtils();

    /**
     * Preference key for the Boolean on/off flag read by isCalendarEnabled.
     */
    private static final String calendarKey = "key_pedometer_calendar";
    /**
     * Preference key for the time, stored as text such as 9:05 by saveAlertTime.
     */
    private static final String alertTimeKey = "key_pedometer_alert_time";
    // Length of the calendar event: 15 minutes
    private static long alertIntervalMillis = 1000L * 60L * 15L;

    /**
     * The title also identifies the app's events: every add first deletes events with this title,
     * and the removal path deletes by the title alone.
     */
    private static final String reminderTitle = "【通知】悦动计步提醒您领元宝啦～";
    private static final String reminderBody = "当天的运动步数与奖励步数\n有效期至24:00，过期清零哦！\n请即刻打开【悦享APP】兑换元宝吧～";

    public static PedometerCalendarManager getInstance() {

        return PedometerCalendarManagerHolder.INSTANCE;
    }

    /**
     * Schedules the reminder at hour:minute today. Without both calendar permissions it shows the
     * rationale dialog and returns, and scheduling goes on only if the user confirms and grants.
     * With them, events that have the title are removed before the new one is added, so
     * rescheduling replaces the event rather than adding another.
     */
    public void scheduleEvent(final FragmentActivity activity, final int hour, final int minute) {

        if (!PermissionUtils.hasPermissions(activity, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            showPermissionRationale(activity, hour, minute);
            return;
        }

        final EventReminderUtils.ReminderInfo reminderInfo = buildCalendarEvent(hour, minute);
        BackgroundExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                calendarHelper.removeEventsByTitle(AppContext.getContext(), reminderInfo.title);
                calendarHelper.addReminderEvent(AppContext.getContext(), reminderInfo);
            }
        });
        setCalendarEnabled(true);
        saveAlertTime(hour, minute);
    }

    /**
     * Cancelling makes no request and changes no preference.
     */
    private void showPermissionRationale(final FragmentActivity activity, final int hour, final int minute) {

        new AuthorityDialog.AuthorityDialogBuilder(activity)
                .setTitle(activity.getResources().getString(R.string.calendar_permissions))
                .setIconRes(R.drawable.calendar_icon)
                .setContentRes(R.string.calendar_permissions_describe)
                .setListener(new AuthorityDialog.AuthorityListener() {
                    @Override
                    public void onConfirm() {
                        requestPermissionThenSchedule(activity, hour, minute);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build()
                .show();
    }

    /**
     * Repeats the granted branch of scheduleEvent. The prompt's $1 is replaced with the app name.
     * On denial nothing is written.
     */
    private void requestPermissionThenSchedule(final FragmentActivity activity, final int hour, final int minute) {

        new PermissionRequester.PermissionRequestBuilder(activity)
                .setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .setMessage(AppContext.getApplication().getResources().getString(R.string.calendar_permission_prompt).replace("$1", DeviceInfo.getInstance().appName))
                .setCallback(new PermissionListener() {
                    @Override
                    public void onPermission(boolean success) {

                        if (success) {
                            final EventReminderUtils.ReminderInfo reminderInfo = buildCalendarEvent(hour, minute);
                            BackgroundExecutors.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    calendarHelper.removeEventsByTitle(AppContext.getContext(), reminderInfo.title);
                                    calendarHelper.addReminderEvent(AppContext.getContext(), reminderInfo);
                                }
                            });
                            setCalendarEnabled(true);
                            saveAlertTime(hour, minute);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Turns the reminder off. Once permission is granted it deletes events with the reminder title
     * in the background and clears the flag; the saved time is kept for the next schedule.
     */
    public void addNotificationEvent(FragmentActivity activity) {

        new PermissionRequester.PermissionRequestBuilder(activity)
                .setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .setMessage(AppContext.getApplication().getResources().getString(R.string.calendar_permission_prompt).replace("$1", DeviceInfo.getInstance().appName))
                .setCallback(new PermissionListener() {
                    @Override
                    public void onPermission(boolean success) {

                        if (success) {
                            BackgroundExecutors.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    calendarHelper.removeEventsByTitle(AppContext.getContext(), reminderTitle);
                                }
                            });
                            setCalendarEnabled(false);
                        }
                    }
                })
                .build()
                .execute();
    }

    public boolean isCalendarEnabled() {

        // Defaults to false when nothing is stored.
        return (Boolean) PrefsUtils.get(calendarKey, Boolean.valueOf(false));
    }

    /**
     * Returns {hour, minute}. With nothing stored the text is 21:00, giving {21, 0}. Text that
     * doesn't split into exactly two parts gives {21, 0}, and a part that fails to parse falls
     * back to 21 or 0. Example: 7:30 gives {7, 30}.
     */
    public int[] getAlertTime() {

        int[] result = new int[2];
        String alertTime = (String) PrefsUtils.get(alertTimeKey, "21:00");
        String[] alertSplits = alertTime.split(":");
        if (alertSplits == null || alertSplits.length != 2) {
            alertSplits = new String[]{"21", "0"};
        }
        result[0] = StringUtils.parseIntOr(alertSplits[0], 21);
        result[1] = StringUtils.parseIntOr(alertSplits[1], 0);
        return result;
    }

    private void setCalendarEnabled(boolean enable) {

        PrefsUtils.put(calendarKey, Boolean.valueOf(enable));
    }

    public void saveAlertTime(int hour, int minute) {

        // Minutes are zero-padded and hours are not, so 9 and 5 are stored as 9:05, which
        // getAlertTime splits back into {9, 5}.
        PrefsUtils.put(alertTimeKey, String.format("%d:%02d", hour, minute));
    }

    /**
     * The start is the day start plus the hour and minute, so it can lie in the past. Example:
     * 21:00 gives dayStart + 75,600,000 ms, and the end is 15 minutes later at dayStart +
     * 76,500,000. Both are stored as decimal millisecond strings.
     */
    private EventReminderUtils.ReminderInfo buildCalendarEvent(int hour, int minute) {

        long timeMillis = System.currentTimeMillis();
        long todayZero = TimeUtils.getDayStart(timeMillis);
        todayZero += hour * 60 * 60 * 1000L;
        todayZero += minute * 60 * 1000L;
        long startTime = todayZero;
        long endTime = todayZero + alertIntervalMillis;

        EventReminderUtils.ReminderInfo reminderInfo = new EventReminderUtils.ReminderInfo();
        reminderInfo.title = reminderTitle;
        reminderInfo.description = reminderBody;
        reminderInfo.startTime = startTime + "";
        reminderInfo.endTime = endTime + "";

        return reminderInfo;
    }

    private static class PedometerCalendarManagerHolder {

        public static PedometerCalendarManager INSTANCE = new PedometerCalendarManager();
    }

    /**
     * Uses the same split and fallbacks as getAlertTime, on the given text; null or empty text
     * gives {21, 0}.
     */
    public static int[] parseAlertTime(String text) {

        int[] result = new int[2];
        String[] alertSplits = null;
        if (!TextUtils.isEmpty(text)) {
            alertSplits = text.split(":");
        }
        if (alertSplits == null || alertSplits.length != 2) {
            alertSplits = new String[]{"21", "0"};
        }
        result[0] = StringUtils.parseIntOr(alertSplits[0], 21);
        result[1] = StringUtils.parseIntOr(alertSplits[1], 0);
        return result;
    }

    /**
     * Uses the same format as saveAlertTime; for example, (21, 0) gives 21:00.
     */
    public static String formatAlertTime(int hour, int minute) {

        return String.format("%d:%02d", hour, minute);
    }

    /**
     * Gives a Calendar at hour:minute of today, computed as in buildCalendarEvent; it is not moved
     * to tomorrow when that time has passed.
     */
    public static Calendar computeAlertCalendar(int hour, int minute) {

        long timeMillis = System.currentTimeMillis();
        long todayZero = TimeUtils.getDayStart(timeMillis);
        todayZero += hour * 60 * 60 * 1000L;
        todayZero += minute * 60 * 1000L;
        long alertTime = todayZero;

        Calendar alertCalendar = Calendar.getInstance();
        alertCalendar.setTimeInMillis(alertTime);

        return alertCalendar;
    }
}
