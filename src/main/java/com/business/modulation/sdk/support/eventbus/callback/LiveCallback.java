/*
 * Declares the single action that CallbackRegistry stores weakly and runs.
 */
package com.business.modulation.sdk.support.eventbus.callback;

/**
 * 生命周期安全的回调接口
 *
 */
public interface LiveCallback {
    void run();
}
