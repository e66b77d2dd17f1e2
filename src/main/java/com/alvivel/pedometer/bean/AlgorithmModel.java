/*
 * Enumerates three algorithm modes: CUSTOM, SYSTEM and SMART.
 */
package com.alvivel.pedometer.bean;

public enum AlgorithmModel {

	CUSTOM,
	SYSTEM,
	SMART;
}
