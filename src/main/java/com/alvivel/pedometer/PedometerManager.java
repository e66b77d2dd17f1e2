/*
 * Singleton facade for the pedometer. init keeps the application context, creates the
 * ControlCentre receiver and initializes StepRecordManager. After that, start, reset, shutdown and
 * setCounterEnabled send local broadcast actions to that receiver, while the record methods read
 * or raise the current user's StepRecord through StepRecordManager. The counting flag lives in
 * BooleanPrefs under KEY_PEDOMETER_ENABLE and reads as true when never written. init must run
 * before any method that touches context or localBroadcastManager, since both stay null until
 * then.
 */
package com.alvivel.pedometer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.data.StepRecordManager;
import com.alvivel.pedometer.storage.BooleanPrefs;
import com.alvivel.pedometer.listener.StepListener;
import com.alvivel.pedometer.listener.StepListenerManager;
import com.alvivel.pedometer.receivers.ControlCentre;
import com.alvivel.pedometer.service.PedometerController;

public class PedometerManager implements PedometerController {
    private static PedometerManager instance;

    private Context context;
    private LocalBroadcastManager localBroadcastManager;
    private ControlCentre controlCentre;
    private final Set<String> registeredActions = new HashSet<String>();
    public static final String SP_NAME = "pedometer_info_sp";
    public static final String KEY_PEDOMETER_ENABLE = "key_pedomoter_enable";

    private PedometerManager() {
    }

    /**
     * Creates the single instance lazily, under a class-level lock, on the first call.
     */
    public static PedometerManager getInstance() {
        if (instance == null) {
            synchronized (PedometerManager.class) {
                if (instance == null) {
                    instance = new PedometerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(final Context context) {
        // The application context is kept so that this long-lived singleton holds no reference to
        // the caller's Activity or Service.
        this.context = context.getApplicationContext();
        localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
        controlCentre = new ControlCentre();
        // A new receiver starts with no filters, so clearing the set makes sendAction register
        // each action again on it.
        registeredActions.clear();
        StepRecordManager.getInstance().init();
    }

    @Override
    public void setDebugEnabled(final boolean enabled) {
        PedometerConfig.debugEnabled = enabled;
    }

    @Override
    public void setCounting(boolean isEnabled) {
        BooleanPrefs.putBoolean(KEY_PEDOMETER_ENABLE, isEnabled);
        if (isEnabled) {
            start();
        } else {
            reset();
        }
    }

    @Override
    public boolean isRunning() {
        // Reports the stored flag only, not whether the service is actually running; the flag is
        // true until setCounting(false) writes false.
        return BooleanPrefs.getBoolean(KEY_PEDOMETER_ENABLE, true);
    }

    @Override
    public boolean isEnabled() {
        // Counting is possible with either the hardware step counter or the accelerometer
        // fallback.
        return isSupported() || isAccelerometerAvailable();
    }

    @Override
    public boolean isSupported() {
        // The step counter sensor feature is only checked from KitKat onward; older releases
        // always report unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    @Override
    public boolean isAccelerometerAvailable() {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    @Override
    public void setUserId(final String userId) {
        PedometerConfig.userId = userId;
    }

    @Override
    public void stop() {
        // Sends no stop broadcast; it only asks StepRecordManager to switch records for the
        // current userId.
        StepRecordManager.getInstance().switchRecord(PedometerConfig.userId);
    }

    @Override
    public void start() {
        // Does nothing while the stored flag is false; setCounting(true) writes true first, so its
        // call gets through.
        if (!BooleanPrefs.getBoolean(KEY_PEDOMETER_ENABLE, true)) {
            return;
        }
        sendAction("action_start_pedometer_service");
    }

    @Override
    public void reset() {
        sendAction("action_stop_pedometer_service");
    }

    @Override
    public void shutdown() {
        // The stop action is sent while controlCentre is still registered, so it receives it, and
        // the receiver is unregistered only afterwards. Clearing registeredActions lets a later
        // sendAction register its filters again.
        StepListenerManager.getInstance().clearListeners();
        sendAction("action_stop_pedometer_service");
        localBroadcastManager.unregisterReceiver(controlCentre);
        registeredActions.clear();
    }

    @Override
    public void registerListener(String category, StepListener stepListener) {
        StepListenerManager.getInstance().addListener(category, stepListener);
    }

    @Override
    public void unregisterListener(String category) {
        StepListenerManager.getInstance().removeListener(category);
    }

    @Override
    public void clearListeners() {
        StepListenerManager.getInstance().clearListeners();
    }

    @Override
    public StepRecord getCurrentRecord() {
        // Looks up the user's record for the current time and saves it before returning it.
        StepRecord stepRecord = StepRecordManager.getInstance().findRecord(PedometerConfig.userId, System.currentTimeMillis());
        StepRecordManager.getInstance().saveRecord(stepRecord);
        return stepRecord;
    }

    @Override
    public void updateSteps(long totalSteps, long giftSteps, long tradeSteps) {
        StepRecord stepRecord = StepRecordManager.getInstance().findRecord(PedometerConfig.userId, System.currentTimeMillis());
        if (null == stepRecord) {
            return;
        }

        // A value of -1 means leave that count alone, and counts only ever rise. For example, with
        // a stored total of 500, a totalSteps of 450 is ignored and 600 is written. The record is
        // committed only if at least one count changed.
        boolean hasChanged = false;
        if ((totalSteps != -1) && (totalSteps > stepRecord.totalSteps)) {
            stepRecord.totalSteps = totalSteps;
            hasChanged = true;
        }

        if ((giftSteps != -1) && (giftSteps > stepRecord.giftSteps)) {
            stepRecord.giftSteps = giftSteps;
            hasChanged = true;
        }

        if ((tradeSteps != -1) && (tradeSteps > stepRecord.tradeSteps)) {
            stepRecord.tradeSteps = tradeSteps;
            hasChanged = true;
        }

        if (hasChanged) {
            StepRecordManager.getInstance().setCurrentRecord(stepRecord);
            StepRecordManager.getInstance().commitRecord();
        }
    }

    /**
     * Makes the given record current, then commits it.
     */
    public void saveRecord(StepRecord stepRecord) {
        StepRecordManager.getInstance().setCurrentRecord(stepRecord);
        StepRecordManager.getInstance().commitRecord();
    }

    @Override
    public void setCounterEnabled(boolean isEnabled) {
        // Maps the flag to the status-bar show or dismiss action.
        sendAction(isEnabled ? "action_state_bar_show" : "action_state_bar_dismiss");
    }

    /**
     * The filter must be registered before sendBroadcast, or controlCentre would miss its own
     * action. The receiver stays registered until shutdown().
     */
    private void sendAction(String actionName) {
        // Null or empty names are ignored. Set.add returns false for a name already present, so
        // each action adds one filter per receiver.
        if (!TextUtils.isEmpty(actionName)) {
            if (registeredActions.add(actionName)) {
                IntentFilter intentFilter = new IntentFilter(actionName);
                localBroadcastManager.registerReceiver(controlCentre, intentFilter);
            }
            Intent intent = new Intent(actionName);
            localBroadcastManager.sendBroadcast(intent);
        }
    }
}
