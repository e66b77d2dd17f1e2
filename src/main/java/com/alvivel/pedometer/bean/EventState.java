/*
 * Enum with a single constant, UNSUPPORT.
 */
package com.alvivel.pedometer.bean;

public enum EventState {

	UNSUPPORT;
}
