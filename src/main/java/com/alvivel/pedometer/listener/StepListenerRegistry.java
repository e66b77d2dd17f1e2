/*
 * Keyed registry of step listeners: add or remove by key, broadcast a record, clear all.
 */
package com.alvivel.pedometer.listener;

import com.alvivel.pedometer.data.StepRecord;

public interface StepListenerRegistry{

	void addListener(String unionId, StepListener listener);
	
	void removeListener(String unionId);
	
	void notifyStepChange(StepRecord currentRecord);

	void clearListeners();
}
