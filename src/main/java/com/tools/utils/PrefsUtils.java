/*
 * Each accessor opens the named file in private mode, or the default preferences for the
 * key-and-value forms, and goes through read or write. The many same-purpose methods forward to
 * get, put or the typed getters. Writes use apply, so the in-memory values change at once, the
 * disk write happens later, and a failed disk write is not reported to the caller. Typed getters
 * such as getInt call SharedPreferences directly, unlike get, which reads through getAll.
 */
package com.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences by file name. A value keeps the type it was put with (String, Boolean,
 * Integer, Long, Float, Set of String); putting null removes the key. The two-argument forms use
 * the app's default preferences.
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    /** The stored value, or def when the key is absent. */
    private static Object read(SharedPreferences sp, String key, Object def) {
        // Reading through getAll returns the value with the type it was stored as. For example,
        // put("n", 5L) followed by get("n", 0) gives the Long 5, even though the default is an
        // Integer.
        Object value = sp.getAll().get(key);
        return value != null ? value : def;
    }

    @SuppressWarnings("unchecked")
    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // After a null put, get returns def again.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is stored as its text. For example, the Double 1.5 becomes "1.5" and
            // reads back as a String.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map before it returns, so a following get in the same
        // process already sees the new value.
        editor.apply();
    }

    public static Object get(String file, Context context, String key, Object def) {
        return read(prefs(context, file), key, def);
    }

    public static void put(String file, Context context, String key, Object value) {
        write(prefs(context, file), key, value);
    }

    public static Object getValue(String file, Context context, String key, Object def) {
        return get(file, context, key, def);
    }

    public static void putValue(String file, Context context, String key, Object value) {
        put(file, context, key, value);
    }

    public static Object getFromFile(String file, Context context, String key, Object def) {
        return get(file, context, key, def);
    }

    public static void putInFile(String file, Context context, String key, Object value) {
        put(file, context, key, value);
    }

    public static void putToFile(String file, Context context, String key, Object value) {
        put(file, context, key, value);
    }

    public static void save(String file, Context context, String key, Object value) {
        put(file, context, key, value);
    }

    public static String getString(String file, Context context, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static void putString(String file, Context context, String key, String value) {
        put(file, context, key, value);
    }

    public static int getInt(String file, Context context, String key, int def) {
        // Unlike get, this uses the typed getter, so a value stored under the key as a Long throws
        // ClassCastException instead of returning def.
        return prefs(context, file).getInt(key, def);
    }

    public static void putInt(String file, Context context, String key, int value) {
        put(file, context, key, value);
    }

    public static long getLong(String file, Context context, String key, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static void putLong(String file, Context context, String key, long value) {
        put(file, context, key, value);
    }

    public static void remove(String file, Context context, String key) {
        // This has the same effect as put with a null value.
        prefs(context, file).edit().remove(key).apply();
    }

    /**
     * Here and in getAll and clear, context comes before file, the reverse of the order in get and
     * put.
     */
    public static boolean contains(Context context, String file, String key) {
        return prefs(context, file).contains(key);
    }

    public static Map<String, ?> getAll(Context context, String file) {
        return prefs(context, file).getAll();
    }

    public static void clear(Context context, String file) {
        prefs(context, file).edit().clear().apply();
    }

    public static void clearFile(Context context, String file) {
        clear(context, file);
    }

    /**
     * These forms take their context from AppContext.getContext(), so that must return the app's
     * context before the first call.
     */
    public static Object get(String key, Object def) {
        return read(defaultPrefs(), key, def);
    }

    public static void put(String key, Object value) {
        write(defaultPrefs(), key, value);
    }

    public static Object getValue(String key, Object def) {
        return get(key, def);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }
}
