/*
 * Callback interface that delivers a single string result to its caller.
 */
package com.solnedex.paylib.callback;

public interface StringCallback {
    void onResult(String result);
}
