/*
 * steps is a running count for counter events and an increment for accelerometer events.
 */
package com.alvivel.pedometer.bean;

public class StepEvent extends PedometerEvent{

	public long steps;
}
