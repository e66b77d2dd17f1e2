/*
 * Limits floating icons to a fixed whitelist of scene and subscene pairs. Six keys are built once
 * by IdFormatter.formatIds in the static block, and isAllowedTask checks the task's own pair
 * against that set.
 */
package com.business.modulation.sdk.support.floatingIcon;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.IdFormatter;

import java.util.HashSet;
import java.util.Set;

public class FloatingIconRules {

    private static Set<String> allowedKeys = new HashSet<>();

    static {
        allowedKeys.add(IdFormatter.formatIds(1001, 1));
        allowedKeys.add(IdFormatter.formatIds(1001, 2));
        allowedKeys.add(IdFormatter.formatIds(1001, 3));
        allowedKeys.add(IdFormatter.formatIds(1001, 4));
        allowedKeys.add(IdFormatter.formatIds(1002, 1));
        allowedKeys.add(IdFormatter.formatIds(1002, 2));

    }

    /**
     * 限定只有几个固定场景下允许展示对应的悬浮窗
     */
    public static boolean isAllowedTask(RequestParams task) {
        // A null task or a scene of 0 or less is rejected before the lookup; channel plays no part
        // in the check.
        if (task == null || task.scene <= 0) {
            return false;
        }
        return allowedKeys.contains(IdFormatter.formatIds(task.scene, task.subscene));
    }
}
