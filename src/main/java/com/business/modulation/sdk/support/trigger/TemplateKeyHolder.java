/*
 * Holds one pending template key, built from scene, subscene and channel, in a static field.
 * updateKey sets or clears it. clearCurrentKey and dismissCurrentKey have the same body: given a
 * template whose key matches, they dispatch a page-selected event with value 1 for that key once
 * and then clear it.
 */
package com.business.modulation.sdk.support.trigger;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;

/**
 * 记录一个待触发的模板key，匹配的模板到来时派发一次页面选中事件
 */
public class TemplateKeyHolder {
    /**
     * Shared process-wide, and only one key can be pending; a new updateKey replaces the old key
     * without dispatching anything for it.
     */
    private static String currentKey;

    public static void updateKey(TemplateBase templateBase) {
        if (templateBase != null) {
            currentKey = IdFormatter.formatIdsWithCode(templateBase.scene, templateBase.subscene, templateBase.channel);
        } else {
            currentKey = null;
        }
    }

    public static void clearCurrentKey(TemplateBase templateBase) {
        if (templateBase != null) {
            String key = IdFormatter.formatIdsWithCode(templateBase.scene, templateBase.subscene, templateBase.channel);
            // A template with a different key, or no pending key, leaves the holder unchanged and
            // dispatches nothing.
            if (!TextUtils.isEmpty(currentKey) && TextUtils.equals(key, currentKey)) {
                PageSelectRegistry.getInstance().dispatchPageSelected(currentKey, 1);
                currentKey = null;
            }
        }
    }

    public static void dismissCurrentKey(TemplateBase base) {
        if (base != null) {
            String key = IdFormatter.formatIdsWithCode(base.scene, base.subscene, base.channel);
            if (!TextUtils.isEmpty(currentKey) && TextUtils.equals(key, currentKey)) {
                PageSelectRegistry.getInstance().dispatchPageSelected(currentKey, 1);
                currentKey = null;
            }
        }
    }
}
