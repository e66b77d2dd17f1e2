package com.util.thirdpartos;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The operating system and the vendor ROM of the device.
 */
public class DeviceInfoUtils {

    /**
     * ROM name and the system property that holds its version, checked in this order.
     */
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"ColorOS", "ro.build.version.opporom"},
            {"Funtouch OS", "ro.vivo.os.version"},
            {"Flyme", "ro.flyme.version.id"},
            {"SmartisanOS", "ro.smartisan.version"},
    };

    /**
     * The build's OS figures, by name.
     */
    public static Map<String, String> getOsInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("release", Build.VERSION.RELEASE);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        info.put("display", Build.DISPLAY);
        info.put("incremental", Build.VERSION.INCREMENTAL);
        info.put("fingerprint", Build.FINGERPRINT);
        return info;
    }

    /**
     * The first vendor ROM whose version property is set; a plain system is "Android" with its
     * release as the version.
     */
    public static RomInfo getRomInfo(Context context) {
        for (String[] rom : ROMS) {
            String version = getSystemProperty(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                return new RomInfo(rom[0], version, Build.VERSION.INCREMENTAL);
            }
        }
        return new RomInfo("Android", Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
