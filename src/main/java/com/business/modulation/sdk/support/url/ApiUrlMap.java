/*
 * Maps a scene key string to primary, secondary and fallback URLs, held in three static tables
 * filled once at class load. Each getter returns null for a null or empty scene and for any scene
 * not registered.
 */
package com.business.modulation.sdk.support.url;

import android.text.TextUtils;

import com.business.modulation.sdk.support.IdFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 场景 id 对应的 Api Url
 */
public class ApiUrlMap {
    private static final Map<String, String> primaryUrls = new HashMap<>();
    private static final Map<String, String> secondaryUrls = new HashMap<>();
    private static final Map<String, String> fallbackUrls = new HashMap<>();

    static {
        // The one registered scene, formatted from 2000, 1 and a null channel, gets the same
        // community list URL in all three tables.
        primaryUrls.put(IdFormatter.formatIdsWithCode(2000, 1, null), UrlConstants.getCommunityListUrl());
        secondaryUrls.put(IdFormatter.formatIdsWithCode(2000, 1, null), UrlConstants.getCommunityListUrl());
        fallbackUrls.put(IdFormatter.formatIdsWithCode(2000, 1, null), UrlConstants.getCommunityListUrl());
    }

    public static String getPrimaryUrl(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            return primaryUrls.get(scene);
        }
        return null;
    }

    public static String getSecondaryUrl(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            return secondaryUrls.get(scene);
        }
        return null;
    }

    public static String getFallbackUrl(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            return fallbackUrls.get(scene);
        }
        return null;
    }
}
