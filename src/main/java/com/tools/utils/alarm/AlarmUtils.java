/*
 * Builds an ACTION_SET_ALARM intent for the system clock app and starts it from the application
 * context. If no activity on the device can handle the intent, it shows a long toast instead. The
 * short overload passes null days, and the full overload turns null into all seven weekdays, so
 * the alarm repeats daily.
 */
package com.tools.utils.alarm;

import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.Toast;

import com.tools.utils.AppContext;
import com.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <p>
 * 系统原生闹钟工具类
 * </p>
 */
public class AlarmUtils {

    /**
     * 设置每天重复的系统闹钟。
     *
     * @param message
     *            闹钟信息
     * @param hour
     *            小时
     * @param minutes
     *            分钟
     * @param showAlarm
     *            弹出设置闹钟的确认界面
     * @param vibrate
     *            是否震动
     */
    public static void setAlarm(String message, int hour, int minutes,
            boolean showAlarm, boolean vibrate) {
        // Passing null for days makes the full overload fill in Sunday through Saturday, which
        // gives a daily repeat.
        AlarmUtils.setAlarm(message, null, hour, minutes, showAlarm, vibrate);
    }

    /**
     *
     * @param message
     *            闹钟信息
     * @param days
     *            指定天数, 1-7表示周日到周六, 为 null 时表示每天
     * @param hour
     *            小时
     * @param minutes
     *            分钟
     * @param showAlarm
     *            弹出设置闹钟的确认界面
     * @param vibrate
     *            是否震动
     */
    public static void setAlarm(String message, ArrayList<Integer> days,
            int hour, int minutes, boolean showAlarm, boolean vibrate) {
        // Calendar.SUNDAY to Calendar.SATURDAY are 1 to 7, the numbering that EXTRA_DAYS uses, so
        // a caller's list must use the same values. An empty but non-null list is passed through
        // unchanged.
        if (days == null) {
            days = new ArrayList<Integer>();
            days.add(Calendar.SUNDAY);
            days.add(Calendar.MONDAY);
            days.add(Calendar.TUESDAY);
            days.add(Calendar.WEDNESDAY);
            days.add(Calendar.THURSDAY);
            days.add(Calendar.FRIDAY);
            days.add(Calendar.SATURDAY);
        }
        final Intent intent;
        // EXTRA_SKIP_UI is the inverse of showAlarm. For example, showAlarm=true sends skip=false,
        // so the clock app shows its confirmation screen.
        intent = new Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_HOUR, hour)
                .putExtra(AlarmClock.EXTRA_MINUTES, minutes)
                .putExtra(AlarmClock.EXTRA_MESSAGE, message)
                .putExtra(AlarmClock.EXTRA_VIBRATE, vibrate)
                .putExtra(AlarmClock.EXTRA_DAYS, days)
                .putExtra(AlarmClock.EXTRA_SKIP_UI, !showAlarm);
        // Checking resolveActivity first keeps startActivity from throwing
        // ActivityNotFoundException on devices with no app for this action.
        if (intent.resolveActivity(AppContext.getContext().getPackageManager()) != null) {
            // NEW_TASK is needed because the activity is started from an application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } else {
            ToastUtils.showWithDuration(
                    AppContext.getContext(),
                    "系统暂不支持", Toast.LENGTH_LONG);
        }
    }
}
