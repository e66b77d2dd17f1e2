package com.business.modulation.sdk.support.eventbus.active;

/**
 * LifecycleRegistry queries this on live listeners to answer canNotify and hasActiveListener.
 */
public interface Active {
    boolean isActive();
}
