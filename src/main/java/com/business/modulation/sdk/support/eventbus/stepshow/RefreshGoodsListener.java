/*
 * Callback that StepGiftManager runs when it is asked to refresh the goods list.
 */
package com.business.modulation.sdk.support.eventbus.stepshow;

public interface RefreshGoodsListener {

    void onRefreshGoodsList();
}
