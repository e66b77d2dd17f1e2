/*
 * Stores template JSON strings in a disk cache under the app's disk cache directory, keyed by
 * string. The cache is opened once when the class loads; if there is no context or opening throws,
 * the field stays null and every method silently does nothing or returns null. The size and count
 * limits are written as literals here, so changing TemplateCacheConfig does not change them.
 */
package com.business.modulation.sdk.support.cache.disk;

import android.util.Log;

import com.tools.utils.AppContext;
import com.tools.utils.FileUtils;
import com.tools.utils.cache.DiskCache;

import java.io.File;

public class TemplateObjectCache {

    private static final String TAG = "c";

    private static DiskCache diskCache;

    static {
        try {
            if (AppContext .getContext() != null) {
                diskCache = DiskCache.open(new File(FileUtils.getDiskCacheDir(AppContext .getContext()), "template_v2"), 1 , 1, 30L * 1024L * 1024L, 3000);
            }
        } catch (Throwable e) {
            Log.e("TemplateObjectCache", "" + e);
        }
    }

    /**
     * Writes the JSON to value slot 0 and commits; any failure is printed and swallowed, so
     * callers cannot tell whether the write happened.
     */
    public static void putJson(String key, String json) {
        try {
            if (diskCache != null) {
                DiskCache.Editor editor = diskCache.edit(key);
                editor.set(0, json);
                editor.commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a missing cache, a cache miss, or any error.
     */
    public static String getJson(String key) {
        try {
            if (diskCache != null) {
                DiskCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    return snapshot.getString(0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Failures are printed and ignored.
     */
    public static void remove(String key) {
        try {
            if (diskCache != null) {
                diskCache.remove(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
