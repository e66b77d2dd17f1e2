/*
 * Callback that receives the record on each notifyStepChange.
 */
package com.alvivel.pedometer.listener;

import com.alvivel.pedometer.data.StepRecord;

public interface StepListener {

	void onStepChange(StepRecord record);
}
