/*
 * Callback that receives an integer event code with an optional payload.
 */
package com.solnedex.base.adapter.modulation.callback;

public interface EventListener {

    void onEvent(int event, Object param);
}
