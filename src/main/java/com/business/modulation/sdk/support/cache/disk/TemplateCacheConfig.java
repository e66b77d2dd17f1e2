/*
 * Constants for the template disk cache; 31457280 is 30 × 1024 × 1024 bytes.
 */
package com.business.modulation.sdk.support.cache.disk;

public class TemplateCacheConfig {
    public static final String CACHE_DIR_NAME = "template_v2";
    public static final int MAX_CACHE_SIZE = 31457280;
    public static final int MAX_CACHE_COUNT = 3000;
}
