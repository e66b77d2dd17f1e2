/*
 * Receives broadcasts that start, stop, show or hide step counting, and keeps PedometerService
 * alive by rescheduling it. On Android 5.0 to 6.x it schedules a persisted JobScheduler job that
 * runs JobPedometerService. On other versions it arms an alarm that broadcasts
 * ACTION_START_PEDOMETER_SERVICE back to this receiver, which re-arms the alarm and starts the
 * service each time, forming a loop. Stop undoes whichever mechanism the platform uses and then
 * stops the service. Show and dismiss actions are forwarded to the service so it can show or hide
 * its notification.
 */
package com.alvivel.pedometer.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;

import com.alvivel.pedometer.storage.BooleanPrefs;
import com.alvivel.pedometer.services.JobPedometerService;
import com.alvivel.pedometer.services.PedometerService;
import com.alvivel.pedometer.util.ServiceLauncher;

import java.util.concurrent.TimeUnit;

public class ControlCentre extends BroadcastReceiver {
    private static final String KEY_IS_STOPPED = "key_is_stoped";
    public static final String ACTION_START_PEDOMETER_SERVICE = "action_start_pedometer_service";
    public static final String ACTION_STOP_PEDOMETER_SERVICE = "action_stop_pedometer_service";
    public static final String ACTION_STATE_BAR_SHOW = "action_state_bar_show";
    public static final String ACTION_STATE_BAR_DISMISS = "action_state_bar_dismiss";
    /**
     * Ten seconds. It is the alarm window length, the job period and the backoff delay, and it is
     * halved to five seconds in the minimum latency branch.
     */
    private static final int INTERVAL_MILLIS = 10 * 1000;
    /**
     * Fixed job id, so scheduling again replaces the earlier job with this id instead of adding
     * another.
     */
    private final int JOB_ID = 111;

    public ControlCentre() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A null action is mapped to an empty string because switching on a null String throws
        // NullPointerException; the empty string falls to the default case.
        String action = (intent.getAction() != null) ? intent.getAction() : "";
        switch (action) {
            case ACTION_START_PEDOMETER_SERVICE:
                // Starting is skipped when the enable preference is off; true is passed as the
                // fallback, so counting is on until it is explicitly disabled.
                if (BooleanPrefs.getBoolean("key_pedomoter_enable", true)) {
                    schedulePedometer(context);
                }
                break;

            case ACTION_STOP_PEDOMETER_SERVICE:
                stopPedometer(context);
                break;
            case ACTION_STATE_BAR_SHOW:
                if (BooleanPrefs.getBoolean("key_pedomoter_enable", true)) {
                    sendServiceAction(context, ACTION_STATE_BAR_SHOW);
                }
                break;
            case ACTION_STATE_BAR_DISMISS:
                // Dismiss is forwarded even when counting is disabled, so the notification can
                // still be hidden.
                sendServiceAction(context, ACTION_STATE_BAR_DISMISS);
                break;
            // Package updates, boot and screen changes all re-arm the schedule, which brings it
            // back after a reboot clears pending alarms.
            case Intent.ACTION_MY_PACKAGE_REPLACED:
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_SCREEN_OFF:
                if (BooleanPrefs.getBoolean("key_pedomoter_enable", true)) {
                    schedulePedometer(context);
                }
                break;
            default:
                break;
        }
    }

    public void schedulePedometer(Context context) {
        // Lollipop through Marshmallow use JobScheduler; older releases and Nougat onward take the
        // alarm path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            scheduleJob(context);
        } else {
            Intent intent = new Intent(context, ControlCentre.class);
            intent.setAction(ControlCentre.ACTION_START_PEDOMETER_SERVICE);
            // Request code 0 with the same component and action yields the same PendingIntent on
            // every call, so setting the alarm again replaces the previous one instead of stacking
            // alarms; stopPedometer relies on this to find it.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // 开始时间
            long firstime = SystemClock.elapsedRealtime();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
                        INTERVAL_MILLIS, alarmIntent);
            } else {
                // setWindow fires once, somewhere within 10 seconds from now. The broadcast
                // arrives in onReceive as a start action, which calls this method again and so
                // arms the next window.
                alarm.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
                        INTERVAL_MILLIS, alarmIntent);
            }
            // The service is also started right away, not only when the alarm fires.
            sendServiceAction(context, ACTION_START_PEDOMETER_SERVICE);
        }
    }

    private void stopPedometer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            JobScheduler tm = (JobScheduler) context
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // cancelAll drops every job this app has scheduled, not just JOB_ID.
            tm.cancelAll();
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ControlCentre.class);
            intent.setAction(ControlCentre.ACTION_START_PEDOMETER_SERVICE);
            // FLAG_NO_CREATE returns the PendingIntent built by schedulePedometer if it still
            // exists and null otherwise, so nothing is cancelled when no alarm was set.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
        }

        // On both paths the service is stopped only after its scheduler is cancelled, so nothing
        // starts it again.
        Intent intent = new Intent(context, PedometerService.class);
        ServiceLauncher.stopServiceSafely(context, intent);
    }

    private void sendServiceAction(Context context, String action) {
        final Intent intent = new Intent(context, PedometerService.class);
        intent.setAction(action);
        // Android 8.0 and later restrict background service starts, so the foreground variant is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceLauncher.startForegroundServiceSafely(context, intent);
        } else {
            ServiceLauncher.startServiceSafely(context, intent);
        }
    }

    /**
     * 设置定时任务在一定时间内唤醒计步服务
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob(Context context) {
        JobScheduler tm = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName serviceName = new ComponentName(context, JobPedometerService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 及以上设定最短延迟时间为 5s
            builder.setMinimumLatency(INTERVAL_MILLIS / 2);
        } else {
            // The job repeats every INTERVAL_MILLIS, so JobPedometerService keeps restarting the
            // service.
            builder.setPeriodic(INTERVAL_MILLIS);
        }
        // Persisted so the job survives a reboot; the platform requires the RECEIVE_BOOT_COMPLETED
        // permission for this.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        // 该方法用于设置如果任务失败后的重试策略
        // 第一个参数等待的时长，第二个参数：策略
        builder.setBackoffCriteria(TimeUnit.MILLISECONDS.toMillis(INTERVAL_MILLIS), JobInfo.BACKOFF_POLICY_LINEAR);
        tm.schedule(builder.build());
    }
}
