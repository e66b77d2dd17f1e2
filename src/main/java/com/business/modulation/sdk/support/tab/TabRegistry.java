/*
 * Fixed lookup table from formatted scene and subscene ids to tab configurations, filled once when
 * the class loads.
 */
package com.business.modulation.sdk.support.tab;

import android.text.TextUtils;

import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.support.IdFormatter;

import java.util.HashMap;
import java.util.Map;

public class TabRegistry {
    // keyed by the formatted scene/subscene id
    private static final Map<String, ModulationConfig> tabs;

    static {
        tabs = new HashMap<>();
        tabs.put(IdFormatter.formatIdsWithCode(1001, 1, null), new DefaultTab());
        tabs.put(IdFormatter.formatIdsWithCode(1001, 5, null), new GreyTab());
        tabs.put(IdFormatter.formatIdsWithCode(1001, 7, null), new GreyIndexOneTab());
        tabs.put(IdFormatter.formatIdsWithCode(2000, 1, null), new ActivatedTab());
        tabs.put(IdFormatter.formatIdsWithCode(2000, 2, null), new FavoritesTab());
    }

    /**
     * Null, empty or unknown keys get a new default ModulationConfig on each call. Registered keys
     * return the same shared instance every time, so changes made to it are seen by all callers.
     */
    public static ModulationConfig getTab(String tabKey) {
        if (!TextUtils.isEmpty(tabKey) && tabs.containsKey(tabKey)) {
            return tabs.get(tabKey);
        }
        return new ModulationConfig();
    }
}
