/*
 * Chooses the TemplateCache strategy for a page field from a fixed static table. Every entry maps
 * to the one LatestTemplateCache singleton: the default and four keys that IdFormatter builds from
 * code 1001 with second argument 1 to 4.
 */
package com.business.modulation.sdk.support.cache.store;

import android.text.TextUtils;

import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCache;

import java.util.HashMap;
import java.util.Map;

public class CachePolicyRegistry {
    private final static String DEFAULT_KEY = "default_policy";

    /**
     * Filled only by the static block below; getPolicy only reads it.
     */
    private static final Map<String, TemplateCache> policies = new HashMap<>();

    static {
        policies.put(DEFAULT_KEY, LatestTemplateCache.getInstance());
        policies.put(IdFormatter.formatIdsWithCode(1001, 1, null), LatestTemplateCache.getInstance());
        policies.put(IdFormatter.formatIdsWithCode(1001, 2, null), LatestTemplateCache.getInstance());
        policies.put(IdFormatter.formatIdsWithCode(1001, 3, null), LatestTemplateCache.getInstance());
        policies.put(IdFormatter.formatIdsWithCode(1001, 4, null), LatestTemplateCache.getInstance());
    }

    /**
     * A null, empty or unregistered pageField falls back to the default entry, so an unknown key
     * still returns the LatestTemplateCache singleton.
     */
    public synchronized static TemplateCache getPolicy(String pageField) {
        TemplateCache temp = null;

        if (!TextUtils.isEmpty(pageField)) {
            temp = policies.get(pageField);

            if (temp != null) {
                return temp;
            }
        }

        return policies.get(DEFAULT_KEY);
    }
}
