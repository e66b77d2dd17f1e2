/*
 * Contract for driving the gift drawer: set a root view first, then show the drawer with a head
 * and items, close it through expand, and receive close and item-click events.
 */
package com.business.modulation.sdk.support.eventbus.stepshow;

import android.view.View;
import android.view.ViewGroup;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public interface StepGiftController {

    /**
     * 传输边框，用于展开抽屉
     */
    void setRootView(ViewGroup vg);

    /**
     * 直接展示（不会出现叠加展示的问题）
     *
     * @param head 抽屉头部数据，出现在列表第一条
     * @param template 抽屉数据源
     */
    void show(View head, List<TemplateBase> template);

    void expand();

    void setCloseListener(CloseStepGiftListener listener);

    void setClickListener(StepGiftClickListener listener);
}
