/*
 * Receives the drawer's head view when StepGiftManager reports the drawer closed.
 */
package com.business.modulation.sdk.support.eventbus.stepshow;

import android.view.View;

public interface CloseStepGiftListener {

    void onCloseStepGift(View v);
}
