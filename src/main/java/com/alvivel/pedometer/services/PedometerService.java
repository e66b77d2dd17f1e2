/*
 * Counts steps in the background, using the hardware step counter when present and otherwise the
 * accelerometer, and shows the running total in a notification. Sensor readings arrive in onStep.
 * StepRecordManager resolves each one into a StepRecord, which is published through
 * StepListenerManager and saved every eleventh reading, with a final save and commit in onDestroy.
 * The service registers as a step listener itself, so published records come back to onStepChange
 * and refresh the notification. Notification actions arriving in onStartCommand toggle
 * countingEnabled to hide or show it. A partial wake lock is held from onCreate until onDestroy so
 * the CPU keeps running while the screen is off.
 */
package com.alvivel.pedometer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.alvivel.pedometer.PedometerConfig;
import com.alvivel.pedometer.bean.PedometerEvent;
import com.alvivel.pedometer.bean.StepEvent;
import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.data.StepRecordManager;
import com.alvivel.pedometer.listener.StepListener;
import com.alvivel.pedometer.listener.StepListenerManager;
import com.alvivel.pedometer.notification.ForegroundNotifier;
import com.alvivel.pedometer.notification.ToggleListener;
import com.alvivel.pedometer.receivers.ControlCentre;
import com.alvivel.pedometer.sensor.AbstractStepSensor;
import com.alvivel.pedometer.sensor.AccelerometerStepDetector;
import com.alvivel.pedometer.sensor.StepCounterSensor;

public class PedometerService extends Service implements AbstractStepSensor.OnStepListener, StepListener, ToggleListener, com.alvivel.pedometer.notification.StepListener {
    private static final String TAG = PedometerService.class.getSimpleName();
    private static final int PARTIAL_WAKE_LOCK = 1;//在屏幕没有出现时保持CPU处于可用状态
    private SensorManager sensorManager;
    private Sensor stepCounterSensor;
    private Sensor accelerometerSensor;
    private AbstractStepSensor sensorListener;
    private PowerManager.WakeLock wakeLock;
    /**
     * Save counters start at 10, so the first reading of each kind is saved at once; after each
     * save they restart at 0.
     */
    private int stepCounterSaveCount = 10;
    private int accelerometerSaveCount = 10;
    private long lastStepCount = 0;
    /**
     * Set from getPlatformStepType: 1 on Android 8.0 and later, 0 before. It is the notification
     * id and, when it is 0, it also stops onStepChange from updating the notification.
     */
    private int notificationId = 0;
    /**
     * Cleared by a dismiss action and set by a show action; while it is false, onStepChange leaves
     * the notification alone.
     */
    private boolean countingEnabled = true;

    private StepRecord stepCounterModel;
    private StepRecord accelerometerModel;

    @Override
    public void onCreate() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != pm) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PedometerManager:PedometerService");
            //获得唤醒锁
            wakeLock.acquire();
        }

        notificationId = getPlatformStepType();
        // The notification is posted before the sensors are registered and shows lastStepCount,
        // which is 0 on a fresh instance.
        ForegroundNotifier.getInstance().updateNow(this, notificationId, lastStepCount);

        // Registering under TAG lets onDestroy remove exactly this entry, and records published by
        // the handlers below come back through onStepChange.
        StepListenerManager.getInstance().addListener(TAG, this);
        registerSensorListener();
        ForegroundNotifier.getInstance().setStepListener(this);
        ForegroundNotifier.getInstance().setToggleListener(this);
    }

    public static int getPlatformStepType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        // Sensors are unregistered first so that no reading changes the models while the final
        // save runs.
        unregisterSensorListener();
        if (wakeLock != null) {
            wakeLock.release();
        }

        ForegroundNotifier.getInstance().cancel(this, notificationId);

        // A counter above 0 covers both readings that arrived since the last periodic save and the
        // starting value of 10; a counter of 0 means the record was just saved.
        if (stepCounterSaveCount > 0) {
            StepRecordManager.getInstance().saveRecord(stepCounterModel);
            stepCounterSaveCount = 0;
        }
        if (accelerometerSaveCount > 0) {
            StepRecordManager.getInstance().saveRecord(accelerometerModel);
            accelerometerSaveCount = 0;
        }
        StepRecordManager.getInstance().commitRecord();

        StepListenerManager.getInstance().removeListener(TAG);
        super.onDestroy();
    }

    private void initSensors() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }

        // The accelerometer is only looked up when no step counter is found, so at most one sensor
        // field is set and registerSensorListener uses that one.
        if (!initStepCounterSensor()) {
            initAccelerometerSensor();
        }
    }

    private void registerSensorListener() {
        initSensors();
        if (sensorManager != null) {
            if (stepCounterSensor != null) {
                sensorListener = new StepCounterSensor();
                sensorListener.setListener(this);
                // Both sensors are registered at SENSOR_DELAY_GAME, a faster rate than the normal
                // delay.
                sensorManager.registerListener(sensorListener, stepCounterSensor, SensorManager.SENSOR_DELAY_GAME);
            } else if (accelerometerSensor != null) {
                sensorListener = new AccelerometerStepDetector();
                sensorListener.setListener(this);
                sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    private void unregisterSensorListener() {
        if (sensorManager != null) {
            if (stepCounterSensor != null) {
                sensorManager.unregisterListener(sensorListener, stepCounterSensor);
                // Sensor fields and the manager are set to null so that a later
                // registerSensorListener looks them up again.
                stepCounterSensor = null;
            }

            if (accelerometerSensor != null) {
                sensorManager.unregisterListener(sensorListener, accelerometerSensor);
                accelerometerSensor = null;
            }

            sensorManager = null;
        }

        if (sensorListener != null) {
            // Detaching the callback drops the detector's reference to this service.
            sensorListener.setListener(null);
            sensorListener = null;
        }
    }

    /**
     * 初始化步数计算传感器
     *
     * @return
     */
    private boolean initStepCounterSensor() {
        // TYPE_STEP_COUNTER exists only from KitKat; on older releases, or on devices without the
        // sensor, this returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && sensorManager != null) {
            stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepCounterSensor != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 初始化加速度传感器
     *
     * @return
     */
    private boolean initAccelerometerSensor() {
        if (sensorManager != null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometerSensor != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStep(PedometerEvent pedometerEvent) {
        if (pedometerEvent == null) return;
        // Only step counter and accelerometer events carried as StepEvent are handled; anything
        // else is ignored.
        switch (pedometerEvent.type) {
            case Sensor.TYPE_STEP_COUNTER:
                if (pedometerEvent instanceof StepEvent) {
                    handleStepCounterEvent((StepEvent) pedometerEvent);
                }
                break;

            case Sensor.TYPE_ACCELEROMETER:
                if (pedometerEvent instanceof StepEvent) {
                    handleAccelerometerEvent((StepEvent) pedometerEvent);
                }
                break;
        }
    }

    private void handleStepCounterEvent(StepEvent event) {
        if (event != null) {
            this.stepCounterModel = StepRecordManager.getInstance().findRecordByEvent(PedometerConfig.userId, event);
            StepListenerManager.getInstance().notifyStepChange(stepCounterModel);
            // Like the accelerometer path, so the next reading and getCurrentRecord see this one.
            StepRecordManager.getInstance().setCurrentRecord(stepCounterModel);
            // The post-increment compares the old value. Starting at 10, the first reading saves
            // and resets to 0. Later readings then compare 0 through 10 and the save happens on
            // the eleventh, so every eleventh reading is written.
            if (stepCounterSaveCount++ >= 10) {
                StepRecordManager.getInstance().saveRecord(stepCounterModel);
                stepCounterSaveCount = 0;
            }
        }
    }

    private void handleAccelerometerEvent(StepEvent event) {
        if (event != null) {
            accelerometerModel = StepRecordManager.getInstance().findRecordByEvent(PedometerConfig.userId, event);
            StepListenerManager.getInstance().notifyStepChange(accelerometerModel);

            if (PedometerConfig.debugEnabled && event != null) {
                Log.e(AccelerometerStepDetector.class.getSimpleName(), "temAccelerometerModel.totalSteps=" + accelerometerModel.totalSteps);
            }

            // The current record is set before the periodic save, so StepRecordManager holds the
            // newest reading even between saves.
            StepRecordManager.getInstance().setCurrentRecord(accelerometerModel);
            if (accelerometerSaveCount++ >= 10) {
                StepRecordManager.getInstance().saveRecord(accelerometerModel);
                accelerometerSaveCount = 0;
            }
        }
    }

    @Override
    public void onStepChange(StepRecord record) {
        // Updates are skipped while counting is toggled off or below Android 8.0, where
        // notificationId is 0. lastStepCount changes only here, so a show action redraws the last
        // count seen while updates were allowed.
        if (countingEnabled && record != null && notificationId != 0) {
            lastStepCount = record.totalSteps;
            ForegroundNotifier.getInstance().updateThrottled(this, notificationId, lastStepCount);
        }
    }

    @Override
    public void onStepCount(int stepCount) {
        // This path ignores countingEnabled and notificationId.
        ForegroundNotifier.getInstance().updateThrottled(this, notificationId, stepCount);
    }

    @Override
    public void onToggle(boolean enabled) {
        countingEnabled = enabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification actions hide or show the step notification; any other start keeps it as
        // it is. If the system kills the service it is not recreated; the alarm or job in
        // ControlCentre starts it again.
        String action = intent != null ? intent.getAction() : null;
        // Comparing from the constant side handles a null intent or action, which falls through to
        // the plain return.
        if (ControlCentre.ACTION_STATE_BAR_DISMISS.equals(action)) {
            onToggle(false);
            ForegroundNotifier.getInstance().cancel(this, notificationId);
        } else if (ControlCentre.ACTION_STATE_BAR_SHOW.equals(action)) {
            onToggle(true);
            // The notification is redrawn at once with lastStepCount instead of waiting for the
            // next step.
            ForegroundNotifier.getInstance().updateNow(this, notificationId, lastStepCount);
        }
        return START_NOT_STICKY;
    }
}
