package com.melsarix.lib.event;

/**
 * Base of the EventBus events; code tells the outcome.
 */
public class BaseEvent {
    public final int code;

    public BaseEvent(int code) {
        this.code = code;
    }
}
