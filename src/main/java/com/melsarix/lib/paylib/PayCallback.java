package com.melsarix.lib.paylib;

/**
 * The end of a payment, on the main thread.
 */
public interface PayCallback {

    void onSuccess();

    void onError(Throwable t);

    void onCancel();
}
