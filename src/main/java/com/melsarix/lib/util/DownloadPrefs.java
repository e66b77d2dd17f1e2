/*
 * Keeps download state in a private preferences file behind one lazily made instance.
 */
package com.melsarix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the downloads (APK path and MD5, the report download id).
 */
public class DownloadPrefs {

    private static final String FILE = "download_prefs";
    private static DownloadPrefs instance;

    private final SharedPreferences prefs;

    private DownloadPrefs(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't make two instances; the first caller's context is the one
     * used.
     */
    public static synchronized DownloadPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadPrefs(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes in the background, though the new value can be read back at once.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Null when the key is missing.
        return prefs.getString(key, null);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** -1 when nothing is stored under key. */
    public long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    /**
     * Tells a stored -1 apart from a missing key, which getLong can't.
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
