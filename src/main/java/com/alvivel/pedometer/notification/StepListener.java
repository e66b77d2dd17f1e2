/*
 * Callback that receives step counts passed on by ForegroundNotifier.dispatchStepCount.
 */
package com.alvivel.pedometer.notification;

/**
 * 步数监听接口
 *
 */
public interface StepListener {
    void onStepCount(int stepCount);
}
