package com.business.modulation.sdk.support.eventbus.stepshow;

import android.view.View;

import com.business.modulation.sdk.model.templates.Template1063;

/**
 * StepGiftManager keeps the single listener passed to setClickListener.
 */
public interface StepGiftClickListener {

    /**
     * 兑换点击回调
     *
     * @param view 被点击的视图
     * @param data 点击的礼品
     */
    void onStepGiftClick(View view, Template1063 data);
}
