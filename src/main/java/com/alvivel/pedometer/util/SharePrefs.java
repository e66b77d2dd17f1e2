/*
 * Static helpers over Android SharedPreferences that choose the typed getter or setter at run time
 * from a value's class. Writes branch on the value's type and reads on the default's type, so a
 * key must be read with a default of the type it was stored as. Every call opens its file by name
 * through resolveFile, which sends null, empty or the default name to the default file; overloads
 * without a file name use that file, and those without a Context take AppContext's. Writes go
 * through apply, except putValueSync, which uses commit.
 */
package com.alvivel.pedometer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tools.utils.AppContext;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences键值对配置文件操作工具类
 */

public class SharePrefs {
	private static final String TAG = "SharePrefUtils";
	//默认配置文件
	private static final String DEFAULT_FILE = "share_data_pedometer";

	/**
	 * apply changes the in-memory values at once and writes to disk in the background without
	 * reporting failure.
	 */
	public static void applyEditor(SharedPreferences.Editor editor) {
		editor.apply();
	}
	/** 保存一个数据（缺省配置文件，缺省上下文） **/
	public static void putValue(String key, Object value) {
		putValue(AppContext.getContext(), key, value);
	}
	/** 保存一个数据（缺省配置文件） **/
	public static void putValue(Context context, String key, Object value) {
		putValue(defaultFile(), context, key, value);
	}
	/**
	 * 保存一个数据
	 *
	 * @param fileName 配置文件名
	 * @param context  上下文
	 * @param key      配置名
	 * @param value    配置值，目前只支持一些基础类型数据保存
	 **/
	public static void putValue(String fileName, Context context, String key, Object value) {
		// MODE_PRIVATE limits the file to this app's user id.
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Only String, Integer, Boolean, Float, Long and Set values are written and null removes
		// the key; any other type, such as a Double, changes nothing although apply still runs.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Set) {
			// The cast is unchecked; the set's elements are taken to be Strings.
			editor.putStringSet(key, (Set<String>) value);
		} else if (value == null) {
			editor.remove(key);
		}
		editor.apply();
	}

	/**
	 * 保存一个数据
	 * @param fileName 配置文件名
	 * @param context  上下文
	 * @param key      配置名
	 * @param value    配置值，目前只支持一些基础类型数据保存
	 */
	public static void putValueSync(String fileName, Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Set) {
			editor.putStringSet(key, (Set<String>) value);
		} else if (value == null) {
			editor.remove(key);
		}
		// commit writes to disk on the calling thread before returning; its boolean result is
		// discarded here.
		editor.commit();
	}
	/** 读取一个数据（缺省配置文件，缺省上下文） **/
	public static Object getValue(String key, Object defValue) {
		return getValue(AppContext.getContext(), key, defValue);
	}
	/** 读取一个数据（缺省配置文件） **/
	public static Object getValue(Context context, String key, Object defValue) {
		return readValue(defaultFile(), context, key, defValue);
	}
	/**
	 * 读取一个数据
	 *
	 * @param fileName 配置文件
	 * @param context  上下文
	 * @param key      配置名
	 * @param defValue 默认值, 当配置项不存在时将返回该默认值
	 * @return 返回保存的值，或者默认值
	 **/
	public static Object readValue(String fileName, Context context, String key, Object defValue) {
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		Object value;
		// Example: a default of 0L selects getLong and returns a Long; if the key holds another
		// type, the typed getter throws ClassCastException.
		if (defValue instanceof String) {
			value = sp.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			value = sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			value = sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			value = sp.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			value = sp.getLong(key, (Long) defValue);
		} else if (defValue instanceof Set) {
			value = sp.getStringSet(key, (Set<String>) defValue);
		} else if (defValue == null) {
			// A null default reads the key as a String, returning null when it is absent.
			value = sp.getString(key, null);
		} else {
			// Other default types, such as Double, give null without reading.
			value = null;
		}
		return value;
	}

	public static String getString(String fileName, Context context, String key, String def) {
		return (String) readValue(fileName, context, key, def);
	}

	public static void putString(String fileName, Context context, String key, String value) {
		putValue(fileName, context, key, value);
	}

	public static int getInt(String fileName, Context context, String key, int def) {
		// An int default selects getInt, which always yields a value, so the cast and unboxing
		// succeed when the key is absent or holds an int.
		return (Integer) readValue(fileName, context, key, def);
	}

	public static void putInt(String fileName, Context context, String key, int value) {
		putValue(fileName, context, key, value);
	}

	public static long getLong(String fileName, Context context, String key, long def) {
		Object v = readValue(fileName, context, key, def);
		// Returns 0L, not def, if the value read is null or not a Long.
		return (v != null && v instanceof Long) ? (Long) v : 0L;
	}

	public static void putLong(String fileName, Context context, String key, long value) {
		putValue(fileName, context, key, value);
	}

	public static boolean getBoolean(String fileName, Context context, String key, boolean def) {
		return (Boolean) readValue(fileName, context, key, def);
	}

	public static void putBoolean(String fileName, Context context, String key, boolean value) {
		putValue(fileName, context, key, value);
	}

	public static float getFloat(String fileName, Context context, String key, float def) {
		return (Float) readValue(fileName, context, key, def);
	}

	public static void putFloat(String fileName, Context context, String key, float value) {
		putValue(fileName, context, key, value);
	}

	/**
	 * A null def reads the key through getString, not getStringSet.
	 */
	public static Set<String> getStringSet(String fileName, Context context, String key, Set<String> def) {
		return (Set<String>) readValue(fileName, context, key, def);
	}

	public static void putStringSet(String fileName, Context context, String key, Set<String> value) {
		putValue(fileName, context, key, value);
	}

	/** 删除一个配置信息 **/
	public static void removeKey(String key) {
		removeKey(AppContext.getContext(), key);
	}

	/** 删除一个配置信息 **/
	public static void removeKey(Context context, String key) {
		removeKey(defaultFile(), context, key);
	}

	/** 删除一个配置信息 **/
	public static void removeKey(String fileName, Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		// Removing an absent key changes nothing.
		editor.apply();
	}
	/** 清空配置文件 **/
	public static void clearAll(Context context) {
		// Clears only the default file; clearFile handles any other name.
		SharedPreferences sp = context.getSharedPreferences(defaultFile(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.apply();
	}
	/** 清空配置文件 **/
	public static void clearFile(Context context, String fileName) {
		// A null or empty name clears the default file.
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.apply();
	}
	/** 查找某个key值是否已经存在 **/
	public static boolean containsKey(String key){
		return containsKey(AppContext.getContext(), key);
	}
	/** 查找某个key值是否已经存在 **/
	public static boolean containsKey(Context context ,String key) {
		// Checks the default file only; the three-argument form takes a file name.
		SharedPreferences sp = context.getSharedPreferences(defaultFile(), Context.MODE_PRIVATE);
		return sp.contains(key);
	}
	/** 查找某个key值是否已经存在 **/
	public static boolean containsKey(Context context , String fileName , String key) {
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		return sp.contains(key);
	}
	/** 返回所有的键值对 **/
	public static Map<String, ?> getAll(Context context) {
		return getAllFrom(context, DEFAULT_FILE);
	}
	public static Map<String, ?> getAllFrom(Context context, String fileName) {
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		// The returned map must not be modified, per the SharedPreferences contract.
		return sp.getAll();
	}

	/**
	 * Same removal as removeKey(fileName, context, key) with the arguments reordered; returns true
	 * whether or not the key existed.
	 */
	public static boolean removeKey(Context context , String fileName , String key){
		SharedPreferences sp = context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
		sp.edit().remove(key).apply();
		return true;
	}
	/**
	 * Edits on the returned editor take effect only after the caller applies or commits it, for
	 * example through applyEditor.
	 */
	public static SharedPreferences.Editor editor(String fileName, Context context) {
		return context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE).edit();
	}

	/**
	 * Returns the live preferences object, which DayRecordStore keeps for repeated reads and
	 * edits.
	 */
	public static SharedPreferences preferences(String fileName, Context context) {
		return context.getSharedPreferences(resolveFile(fileName), Context.MODE_PRIVATE);
	}

	private static String resolveFile(String name){
		// Example: null, "" and "share_data_pedometer" all give the default file, while "abc"
		// stays "abc".
		return (TextUtils.isEmpty(name) || DEFAULT_FILE.equals(name)) ? defaultFile() : name;
	}
	private static String defaultFile(){
		return DEFAULT_FILE;
	}
}
