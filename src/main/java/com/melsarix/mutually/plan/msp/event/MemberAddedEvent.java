package com.melsarix.mutually.plan.msp.event;

/**
 * Posted when a member was added to a plan; code 1000 means the join list should reload.
 */
public class MemberAddedEvent {

    public static final int CODE_ADDED = 1000;

    public final int code;

    public MemberAddedEvent(int code) {
        this.code = code;
    }
}
