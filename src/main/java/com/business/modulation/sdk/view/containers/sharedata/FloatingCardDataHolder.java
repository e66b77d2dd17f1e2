/*
 * A process-wide singleton that maps string keys to FloatingCard objects. Every operation except
 * clearAll ignores null or empty keys, and insert ignores null cards.
 */
package com.business.modulation.sdk.view.containers.sharedata;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FloatingCardDataHolder {

    private Map<String, FloatingCard> map = new HashMap<>();

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization creates the instance exactly once.
     */
    private static class Holder {
        public static FloatingCardDataHolder mInstance = new FloatingCardDataHolder();
    }

    public static FloatingCardDataHolder getInstance() {
        return Holder.mInstance;
    }

    public void insert(String key, FloatingCard floatingCard) {
        if (!TextUtils.isEmpty(key) && floatingCard != null) {
            // Inserting under an existing key replaces the earlier card.
            map.put(key, floatingCard);
        }
    }

    public FloatingCard get(String key) {
        if (!TextUtils.isEmpty(key)) {
            return map.get(key);
        }
        return null;
    }

    public void clear(String key) {
        if (!TextUtils.isEmpty(key)) {
            map.remove(key);
        }
    }

    public void clearAll() {
        map.clear();
    }
}
