/*
 * Keeps a foreground-service notification showing today's step count, and relays step counts and
 * on/off changes to weakly held listeners. Builders are cached by notification id: the first call
 * for an id builds one and, on O and above, registers the channel, while later calls only replace
 * the text. Redraws pass through a main-looper Handler that allows one immediate draw per 500 ms,
 * and cancel drops the builder, pending redraws and foreground state together.
 */
package com.alvivel.pedometer.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.alvivel.pedometer.R;
import com.tools.utils.AppContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 通知处理类，主要用于后台计步成功后的通知提示，通过showNotification进行通知栏消息的显示
 *
 */
public class ForegroundNotifier {

    private static final String CHANNEL_ID = "com.qingsongbao.mutually.notification.channel";

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Weak references let a listener be garbage-collected, after which dispatch calls deliver
     * nothing.
     */
    private WeakReference<StepListener> stepListener;
    /**
     * Time of the last throttled redraw; starting at 0 makes the first updateThrottled call draw
     * at once.
     */
    private long lastUpdateTime;
    private Map<Integer, NotificationCompat.Builder> notifications;
    /**
     * Bound to the main looper, so delayed redraws run on the main thread whichever thread called
     * updateThrottled.
     */
    private Handler handler;
    private WeakReference<ToggleListener> toggleListener;

    public static ForegroundNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ForegroundNotifier() {
        this.context = AppContext.getContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notifications = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 限制通知刷新频率：距上次刷新不足500毫秒时延迟刷新
     * @param service
     * @param notificationId
     * @param steps
     */
    public void updateThrottled(final Service service, final int notificationId, final long steps) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastUpdateTime;
        long delay = 500;
        if (elapsed >= delay) {
            // A redraw now makes every pending delayed one stale, so all callbacks on this handler
            // are dropped first.
            handler.removeCallbacksAndMessages(null);
            showNotification(service, notificationId, steps);
            lastUpdateTime = System.currentTimeMillis();
        } else {
            // Example: a call 200 ms after the last redraw posts this one for 300 ms later;
            // earlier posts stay queued and each draws the steps it captured.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotification(service, notificationId, steps);
                    lastUpdateTime = System.currentTimeMillis();
                }
            }, delay - elapsed);
        }
    }

    public void updateNow(final Service service, final int notificationId, final long steps) {
        // Draws at once but leaves lastUpdateTime alone, so the next throttled call still measures
        // from the last throttled redraw.
        handler.removeCallbacksAndMessages(null);
        showNotification(service, notificationId, steps);
    }

    public void cancel(Service service, int notificationId) {
        try {
            // Removing the builder first means a later showNotification for this id builds a fresh
            // one; clearing pending callbacks stops a delayed redraw from calling startForeground
            // again after the cancel.
            notifications.remove(notificationId);
            handler.removeCallbacksAndMessages(null);
            service.stopForeground(true);
            notificationManager.cancel(notificationId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 显示或更新前台通知
     */
    public void showNotification(Service service, int notificationId,long steps) {
        Notification notification;
        NotificationCompat.Builder notificationCompatBuilder;
        if (!notifications.containsKey(notificationId)) {
            NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationCompatBuilder = new NotificationCompat.Builder(AppContext.getContext(), CHANNEL_ID)
                    .setSmallIcon(R.drawable.step)
                    .setContentTitle("悦行健走")
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentText("今日步数: " + steps + "步");

            // Channels exist only from API 26; there the channel's low importance governs, not the
            // builder priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "悦行";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                mChannel.setDescription("计步通知");
                manager.createNotificationChannel(mChannel);
            }
            if (notificationId != 0) {
                notificationCompatBuilder.setOngoing(true);
            }
            notification = notificationCompatBuilder.build();
            notifications.put(notificationId, notificationCompatBuilder);
        } else {
            notificationCompatBuilder = notifications.get(notificationId);
            if (notificationId != 0) {
                notificationCompatBuilder.setOngoing(true);
            }
            notificationCompatBuilder.setOngoing(true);
            notificationCompatBuilder.setContentText("今日步数: " + steps + "步");
            notification = notificationCompatBuilder.build();
        }
        // Every path ends here; startForeground both posts the notification and keeps the service
        // in the foreground.
        service.startForeground(notificationId, notification);
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = new WeakReference<>(stepListener);
    }

    public void dispatchStepCount(int steps) {
        StepListener listener;
        if (stepListener != null) {
            listener = stepListener.get();
            if (listener != null) {
                listener.onStepCount(steps);
            }
        }
    }

    /**
     * Later dispatches do nothing until new listeners are set.
     */
    public void clearListeners() {
        if (stepListener != null) {
            stepListener.clear();
            stepListener = null;
        }
        if (toggleListener != null) {
            toggleListener.clear();
            toggleListener = null;
        }
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = new WeakReference<>(toggleListener);
    }

    public void dispatchToggle(boolean on) {
        ToggleListener listener;
        if (toggleListener != null) {
            listener = toggleListener.get();
            if (listener != null) {
                listener.onToggle(on);
            }
        }
    }

    /**
     * Class initialisation creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        public static ForegroundNotifier INSTANCE = new ForegroundNotifier();
    }
}
