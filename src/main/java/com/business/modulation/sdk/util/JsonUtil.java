/*
 * Null-tolerant helpers around org.json. The put methods swallow JSONException, the typed getters
 * map a missing or JSON-null key to a fixed sentinel, and the list methods convert between
 * JSONArray and List. The object passed to the put methods, getBoolean, getString, getInt,
 * getDouble and getLong must be non-null, since only JSONException is caught there.
 */
package com.business.modulation.sdk.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Elements are added as the raw values org.json holds. The cast to T is unchecked, so a wrong
     * T only shows up where the elements are used. A null array gives an empty list, and an index
     * that throws JSONException is skipped.
     */
    public static <T> List<T> toList(JSONArray array) {
        List<T> ret = new ArrayList<T>();
        if (array == null) {
            return ret;
        }

        for (int i = 0; i < array.length(); i++) {
            try {
                Object a = array.get(i);
                if (a != null) {
                    ret.add((T) a);
                }
            } catch (JSONException e) {
            }
        }
        return ret;
    }

    public static <T> JSONArray toJsonArray(List<T> list) {
        return new JSONArray(list);
    }

    public static void putString(JSONObject obj, String name, String value) {
        try {
            obj.put(name, value);
        } catch (JSONException e) {
        }
    }

    /**
     * Android's org.json rejects NaN and infinite doubles with a JSONException. That exception is
     * swallowed here, so the key is left as it was.
     */
    public static void putDouble(JSONObject obj, String name, double value) {
        try {
            obj.put(name, value); // 内部转换，v必须为数字
        } catch (JSONException e) {
        }
    }

    public static void putInt(JSONObject obj, String name, int value) {
        try {
            obj.put(name, value); // 内部转换，v必须为数字
        } catch (JSONException e) {
        }
    }

    /**
     * The float widens to double, so the same non-finite rule as putDouble applies.
     */
    public static void putFloat(JSONObject obj, String name, float value) {
        try {
            obj.put(name, value); // 内部转换，v必须为数字
        } catch (JSONException e) {
        }
    }

    /**
     * The byte widens to int and is stored as an int.
     */
    public static void putByte(JSONObject obj, String name, byte value) {
        try {
            obj.put(name, value); // 内部转换，v必须为数字
        } catch (JSONException e) {
        }
    }

    public static void putLong(JSONObject obj, String name, long value) {
        try {
            obj.put(name, value); // 内部转换，v必须为数字
        } catch (JSONException e) {
        }
    }

    public static void putBoolean(JSONObject obj, String name, boolean value) {
        try {
            obj.put(name, value);
        } catch (JSONException e) {
        }
    }

    public static void putJsonObject(JSONObject obj, String name, JSONObject value) {
        try {
            obj.put(name, value);
        } catch (JSONException e) {
        }
    }

    /**
     * optBoolean gives false for a missing key and for any value that is neither a boolean nor the
     * string "true" or "false".
     */
    public static boolean getBoolean(JSONObject obj, String name) {
        return obj.optBoolean(name, false);
    }

    public static void putJsonArray(JSONObject obj, String name, JSONArray value) {
        try {
            obj.put(name, value);
        } catch (JSONException e) {
        }
    }

    public static void appendObject(JSONArray array, JSONObject obj) {
        array.put(obj);
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both return null here rather
        // than the empty string optString would give. Other values come back in their string form;
        // for example, 5 becomes "5".
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        // -1 marks a missing, null or non-numeric value, so a stored -1 cannot be told apart from
        // those cases.
        if (json.isNull(key)) {
            return -1;
        }
        return json.optInt(key, -1);
    }

    public static double getDouble(JSONObject json, String key) {
        // Missing and null both give NaN, as does any value optDouble cannot read as a number.
        // Test the result with Double.isNaN, not ==.
        if (json.isNull(key)) {
            return Double.NaN;
        }
        return json.optDouble(key);
    }

    public static long getLong(JSONObject json, String key) {
        // Missing, null and non-numeric values all come back as 0.
        if (json.isNull(key)) {
            return 0;
        }
        return json.optLong(key);
    }

    /**
     * 获取子数组
     *
     * @param jsonObj
     *            JSON对象
     * @param subArrayName
     *            子数组名
     * @return 子数组
     */
    public static JSONArray getJsonArray(JSONObject jsonObj, String subArrayName) {
        JSONArray subArray = null;


            // Returns null for a null object, a missing key, or a value that is not an array.
            if (jsonObj == null) {
                return subArray;
            }

            try {
                subArray = jsonObj.optJSONArray(subArrayName);
            } catch (Throwable e) {
               e.printStackTrace();
            }

            return subArray;

    }

    /**
     * 获取 jsonobject 对像
     *
     * @param jsonObj
     * @param item
     * @return JSONObject
     */
    public static JSONObject getJsonObject(JSONObject jsonObj, String item) {
        JSONObject rt = null;

            // Returns null for a null object, a missing key, or a value that is not a JSON object.
            if (jsonObj == null) {
                return null;
            }

            try {
                rt = jsonObj.optJSONObject(item);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return rt;

    }

    /**
     * Copies every non-null entry of the second argument into the first, overwriting keys the
     * first already has, and leaves the second unchanged. For example, src {a:1,b:2} with target
     * {b:3} leaves src as {a:1,b:3}.
     */
    public static void mergeInto(JSONObject src, JSONObject target) {
        if (src == null || target == null) {
            return;
        }

        for (Iterator<?> it = target.keys(); it.hasNext();) {
            String key = it.next().toString();
            Object v = target.opt(key);

            if (v == null) {
                continue;
            }

            try {
                src.put(key, v);
            } catch (JSONException e) {
            }
        }
    }

}
