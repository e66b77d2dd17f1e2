/*
 * Callback that receives on/off states passed on by ForegroundNotifier.dispatchToggle.
 */
package com.alvivel.pedometer.notification;

/**
 * 开关状态监听接口
 *
 */
public interface ToggleListener {
    void onToggle(boolean on);
}
