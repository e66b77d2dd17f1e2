package com.business.modulation.sdk.support.eventbus.marker;

/**
 * 标记接口
 */
public interface MarkerInterface {
}
