/*
 * Derives device identifiers from the telephony device id, the Android ID setting and the
 * ro.serialno system property. Each result is cached in a static field for the rest of the
 * process. getDeviceUuid and getDeviceId both MD5-hash the concatenation of those three sources,
 * but they differ in fallbacks: getDeviceUuid puts placeholder constants in place of missing
 * values and swaps certain hashes for a random one, while getDeviceId uses empty strings.
 * Exceptions from the platform queries inside the try blocks are swallowed rather than thrown.
 */
package com.tools.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceIdUtils {

    private static String cachedUuid;

    private static String cachedDeviceId;

    private static String cachedAndroidId;

    public static final String DEFAULT_IMEI = "360_DEFAULT_IMEI";
    private static final String QSC_DEFAULT_ANDROID_ID = "QSC_DEFAULT_ANDROID_ID";
    public static final String SEPARATOR = "@@";

    /**
     * Caches the first non-empty value. If there is no resolver, the query throws, or the value is
     * empty, it caches the placeholder constant instead, so after the first call Settings is never
     * queried again.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            try {
                cachedAndroidId = Settings.System.getString(contentResolver, Settings.System.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = QSC_DEFAULT_ANDROID_ID;
        }
        return cachedAndroidId;
    }

    public static String getDeviceUuid(Context context) {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }
        // Concatenates readDeviceId, getAndroidId and getSerialNumber. The first two fall back to
        // placeholder constants and the serial falls back to an empty string, so a device with no
        // readable device id and no serial hashes DEFAULT_IMEI followed by its Android ID.
        String deviceIdMd5 = HashUtils.md5(readDeviceId(context) + getAndroidId(context) + getSerialNumber());

        // Fall back to a random id when the hash is empty or matches a known degenerate value
        if (TextUtils.isEmpty(deviceIdMd5)) {
            // The random id is cached only in memory, so it stays stable just for the current
            // process.
            deviceIdMd5 = HashUtils.md5(UUID.randomUUID().toString());
        } else if (deviceIdMd5.equalsIgnoreCase("3b3ae7a8818fc1d8c4a2448d2bd371e7")
                || deviceIdMd5.equalsIgnoreCase("d41d8cd98f00b204e9800998ecf8427e")
                || deviceIdMd5.equalsIgnoreCase("5284047f4ffb4e04824a2fd1d1f0cd62")) {
            deviceIdMd5 = HashUtils.md5(UUID.randomUUID().toString());
        }

        cachedUuid = deviceIdMd5;
        return cachedUuid;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && !TextUtils.isEmpty(tm.getDeviceId())) {
                deviceId = tm.getDeviceId();
            }
        } catch (Throwable ignored) {
        }
        String androidId = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            androidId = Settings.System.getString(contentResolver, Settings.System.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        // Unlike getDeviceUuid, missing parts contribute empty strings. The Android ID is read
        // directly, without the placeholder, and the hash is cached without comparing it to the
        // listed values.
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId != null ? deviceId : "");
        sb.append(androidId != null ? androidId : "");
        sb.append(getSerialNumber());
        cachedDeviceId = HashUtils.md5(sb.toString());

        return cachedDeviceId;
    }

    @SuppressLint("MissingPermission")
    private static final String readDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                if (!TextUtils.isEmpty(tm.getDeviceId())) {
                    return tm.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        return DEFAULT_IMEI;
    }

    // Reads ro.serialno through the hidden SystemProperties API
    private static String getSerialNumber() {
        String ret = null;
        try {
            // Any lookup or invocation failure leaves ret null, and the method then returns an
            // empty string.
            Class<?> c = Class.forName("android.os.SystemProperties");
            if (c != null) {
                Method get = c.getMethod("get", new Class<?>[]{
                        String.class, String.class});
                if (get != null) {
                    // The method is static, so the receiver passed to invoke is ignored. The
                    // second argument is the default value returned when the property is unset.
                    ret = (String) get.invoke(c, new Object[]{
                            "ro.serialno", ""});
                }
            }
        } catch (Exception e) {
        }
        return ret != null ? ret : "";
    }
}
