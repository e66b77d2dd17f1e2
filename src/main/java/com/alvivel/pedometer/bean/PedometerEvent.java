/*
 * Base event with a sensor type code and a timestamp.
 */
package com.alvivel.pedometer.bean;

public class PedometerEvent {
	
	public int type;

	public long timestamp;

}
