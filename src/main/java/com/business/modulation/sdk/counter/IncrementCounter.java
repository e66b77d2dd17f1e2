/*
 * Numbers repeated actions per scene, subscene and action id. Strategy 1 always yields
 * defaultValue (1) and stores nothing. Strategy 2 hands out 2, 3, 4 and so on from a static map.
 * getCount peeks at the next number, incrementCount takes it, and clearCounts forgets every key
 * that starts with the scene and subscene prefix. Any other strategy also returns defaultValue.
 */
package com.business.modulation.sdk.counter;

import android.text.TextUtils;

import com.business.modulation.sdk.support.IdFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IncrementCounter {
    public static int defaultValue = 1;
    public static final Map<String, Integer> counts = new HashMap<>();

    public static void clearCounts(int scene, int subscene) {
        String prefix = IdFormatter.formatIds(scene, subscene);
        Iterator<Map.Entry<String, Integer>> iter = counts.entrySet().iterator();

        while (iter.hasNext()) {
            String key = iter.next().getKey();

            if (!TextUtils.isEmpty(key) && key.startsWith(prefix)) {
                iter.remove();
            }
        }
    }

    // 1: default value
    // 2: auto increment value
    public static int incrementCount(int scene, int subscene, String actionId, int strategy) {
        String key = IdFormatter.formatIdsWithCode(scene, subscene, actionId);
        Integer count;
        int ret = defaultValue;

        if (strategy == 1) {
            // keep default value
        } else if (strategy == 2) {
            count = counts.get(key);

            if (count == null) {
                // A missing key starts at 2: the first incrementCount returns 2 and stores 3, and
                // the next returns 3 and stores 4.
                count = 2;
            }

            ret = count;
            counts.put(key, count + 1);
        }
        return ret;
    }

    public static int getCount(int scene, int subscene, String actionId, int strategy) {
        String key = IdFormatter.formatIdsWithCode(scene, subscene, actionId);
        Integer count;
        int ret = defaultValue;

        if (strategy == 1) {
            // keep default value
        } else if (strategy == 2) {
            count = counts.get(key);

            // This uses the same start as incrementCount, so getCount on a fresh key returns 2,
            // the number the next incrementCount will return.
            if (count == null) {
                count = 2;
            }

            ret = count;
        }
        return ret;
    }
}
