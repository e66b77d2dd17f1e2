package com.melsarix.lib.event;

/**
 * Posted when a plan payment finishes; code 200 is success.
 */
public class PayResultEvent extends BaseEvent {

    public PayResultEvent(int code) {
        super(code);
    }
}
