/*
 * A per-template rule that decides whether a bubble may appear and records that it appeared.
 */
package com.business.modulation.sdk.view.support.bubble;

import com.business.modulation.sdk.model.TemplateBase;

public interface BubblePolicy {
    public static String PREF_FILE = "file_step_bubble_policy";

    boolean canShow(TemplateBase templateBase);

    void onShown(TemplateBase templateBase);
}
