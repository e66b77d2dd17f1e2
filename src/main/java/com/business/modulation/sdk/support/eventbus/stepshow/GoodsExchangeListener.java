/*
 * Receives the new balance record that StepGiftManager passes on after an exchange succeeds.
 */
package com.business.modulation.sdk.support.eventbus.stepshow;

import com.business.modulation.sdk.support.bean.BalanceRecord;

public interface GoodsExchangeListener {

    void onGoodsExchangeSuccess(BalanceRecord newGiftRecord);
}
