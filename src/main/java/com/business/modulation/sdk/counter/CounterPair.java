/*
 * Keeps two static per-key counters, keyed through IdFormatter by scene, subscene and action id.
 * Strategy 1 counts down from -1 and strategy 2 counts up from 1. getCount reads the current value
 * without changing it, adjustCount returns it and then advances the stored value, and clearCounts
 * removes the keys with a scene and subscene prefix from both maps. Any other strategy yields
 * defaultValue and touches no map.
 */
package com.business.modulation.sdk.counter;

import android.text.TextUtils;

import com.business.modulation.sdk.support.IdFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CounterPair {
    public static int defaultValue = 0;
    // strategy 1
    public static final Map<String, Integer> decrementCounts = new HashMap<>();
    // strategy 2
    public static final Map<String, Integer> incrementCounts = new HashMap<>();

    public static void clearCounts(int scene, int subscene) {
        // Both maps are scanned with an explicit iterator, so matching entries can be removed
        // during the walk without a ConcurrentModificationException.
        String prefix = IdFormatter.formatIds(scene, subscene);
        Iterator<Map.Entry<String, Integer>> iter = decrementCounts.entrySet().iterator();

        while (iter.hasNext()) {
            String key = iter.next().getKey();

            if (!TextUtils.isEmpty(key) && key.startsWith(prefix)) {
                iter.remove();
            }
        }

        iter = incrementCounts.entrySet().iterator();

        while (iter.hasNext()) {
            String key = iter.next().getKey();

            if (!TextUtils.isEmpty(key) && key.startsWith(prefix)) {
                iter.remove();
            }
        }
    }

    /**
     * For example, with no stored key, strategy 1 gives -1 and strategy 2 gives 1. After one
     * adjustCount call, they give -2 and 2.
     */
    public static int getCount(int scene, int subscene, String actionId, int strategy) {
        String key = IdFormatter.formatIdsWithCode(scene, subscene, actionId);
        Integer count;
        int ret = defaultValue;

        if (strategy == 1) {
            count = decrementCounts.get(key);

            if (count == null) {
                count = -1;
            }

            ret = count;
        } else if (strategy == 2) {
            count = incrementCounts.get(key);

            if (count == null) {
                count = 1;
            }

            ret = count;
        }
        return ret;
    }

    public static int adjustCount(int scene, int subscene, String actionId, int strategy) {
        String key = IdFormatter.formatIdsWithCode(scene, subscene, actionId);
        Integer count;
        int ret = defaultValue;

        if (strategy == 1) {
            count = decrementCounts.get(key);

            if (count == null) {
                count = -1;
            }

            // The value from before the step is returned, so successive calls yield -1, -2, -3,
            // while the map holds the next value to hand out.
            ret = count;
            decrementCounts.put(key, count - 1);
        } else if (strategy == 2) {
            count = incrementCounts.get(key);

            if (count == null) {
                count = 1;
            }

            ret = count;
            incrementCounts.put(key, count + 1);
        }
        return ret;
    }
}
