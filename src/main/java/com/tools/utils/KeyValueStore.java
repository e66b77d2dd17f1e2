package com.tools.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Launch arguments of the form key=value (e.g. -versionCode=12, -logfile="/a/b.log"), kept for
 * the life of the process. Surrounding double quotes are dropped from values.
 */
public class KeyValueStore {
    private static final KeyValueStore instance = new KeyValueStore();

    private final Map<String, String> entries = new HashMap<>();

    public static KeyValueStore getInstance() {
        return instance;
    }

    /** Entries without '=' are skipped; a later entry replaces an earlier one of the same key. */
    public synchronized void parseEntries(String[] args) {
        if (args == null) {
            return;
        }
        for (String arg : args) {
            int eq = arg == null ? -1 : arg.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = arg.substring(eq + 1);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            entries.put(arg.substring(0, eq), value);
        }
    }

    /** The value, or "" when absent. */
    public synchronized String getString(String key) {
        String value = entries.get(key);
        return value != null ? value : "";
    }

    /** The value as an int, 0 when absent or not a number. */
    public synchronized int getInt(String key) {
        return StringUtils.parseIntOr(entries.get(key), 0);
    }
}
