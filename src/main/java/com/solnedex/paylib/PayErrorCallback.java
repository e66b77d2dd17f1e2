/*
 * Callback that receives an integer error code and a text reason.
 */
package com.solnedex.paylib;

public interface PayErrorCallback {
    /**
     * Error Callback
     */
    void onError(int errorCode, String reason);
}
