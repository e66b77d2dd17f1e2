/*
 * Reads and writes boolean flags in the default shared-preferences file through SharePrefs.
 */
package com.alvivel.pedometer.storage;

import com.alvivel.pedometer.util.SharePrefs;

/**
 * SharedPreferences键值对配置文件操作工具类
 */
public class BooleanPrefs {

	public static boolean getBoolean(String key, boolean def){
		// The Boolean default routes to getBoolean; def comes back when the key is absent.
		return (boolean)SharePrefs.getValue(key, def);
	}

	public static void putBoolean(String key, boolean value){
		SharePrefs.putValue(key, value);
	}
}
