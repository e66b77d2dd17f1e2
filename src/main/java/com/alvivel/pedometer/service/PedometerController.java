package com.alvivel.pedometer.service;

import android.content.Context;

import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.listener.StepListener;

/**
 * Drives step counting. Lifecycle runs through init, start, stop and reset, teardown through
 * shutdown and clearListeners, and listeners register under a union id.
 */
public interface PedometerController {

    void init(final Context context);

    void updateSteps(long totalSteps, long giftSteps, long tradeSteps);

    StepRecord getCurrentRecord();

    void registerListener(String unionid, StepListener listener);

    void unregisterListener(String unionId);

    void setCounterEnabled(boolean counterEnabled);

    void setDebugEnabled(boolean enabled);

    boolean isEnabled();

    void setCounting(boolean counting);

    boolean isRunning();

    void setUserId(String unionId);

    void start();

    void stop();

    void reset();

    void clearListeners();

    void shutdown();

    boolean isAccelerometerAvailable();

    boolean isSupported();
}
