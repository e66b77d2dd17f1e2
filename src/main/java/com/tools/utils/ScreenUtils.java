/*
 * Static helpers with no shared state, covering display metrics, build and CPU values, channel and
 * device identifiers, a memory tier and the app version. Metrics come either from resources, which
 * give the app's window area, or from the window manager's default display; both private metrics
 * helpers fall back to resources when there is no window manager. Identifiers are delegated to
 * DeviceIdUtils, the channel to AppConfig, and version values to the DeviceInfo singleton. File,
 * reflection and telephony lookups that fail return defaults such as "", -1 or Build.HARDWARE
 * instead of throwing.
 */
package com.tools.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * Screen metrics, and the device and app values sent with requests and reports.
 */
public class ScreenUtils {

    /** Width of the resources' display metrics (the app window area). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** With real set, the whole physical display, system bars included. */
    public static int getScreenWidth(Context context, boolean real) {
        return real ? getRealMetrics(context).widthPixels : getScreenWidth(context);
    }

    public static int getScreenHeight(Context context, boolean real) {
        return real ? getRealMetrics(context).heightPixels : getScreenHeight(context);
    }

    /** Size of the default display as the window manager reports it. */
    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** "width*height" of the real display in pixels. */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = getRealMetrics(context);
        // Real metrics are used, so system bars count. For example, a 1080 by 2400 panel gives
        // "1080*2400", while getScreenWidth may report less.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getPpi(Context context) {
        // densityDpi is the generalized density bucket, for example 480, not the panel's measured
        // pixels per inch.
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, so a platform without this dimen gives a
        // height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without a window manager, both the display size and the real size become the
            // resources' window-area size.
            return context.getResources().getDisplayMetrics();
        }
        // getMetrics gives the size usable by apps, while getRealMetrics below gives the full
        // panel.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /** The SDK level as text. */
    public static String getSystemCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The build's tags, e.g. "release-keys". */
    public static String getSystemTag() {
        return Build.TAGS;
    }

    /** The MIUI version name ("ro.miui.ui.version.name"), "" elsewhere. */
    public static String getRomVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    /** The "Hardware" line of /proc/cpuinfo, or Build.HARDWARE when there is none. */
    public static String getCpuInfo() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Only a line that starts with "Hardware" and has a colon counts. For example,
                // "Hardware\t: ABC" gives "ABC" after trimming. When no such line exists, the loop
                // ends and the fallback below is returned.
                if (line.startsWith("Hardware") && colon > 0) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Exception e) {
            // Outside debug the error is silent, and Build.HARDWARE is returned.
            if (LogUtils2.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return Build.HARDWARE;
    }

    public static String getCpu(Context context) {
        return getCpuInfo();
    }

    /** Primary and secondary ABI; "" when there is no second one. */
    public static String getCa1() {
        // SUPPORTED_ABIS only exists from 5.0, so older devices read the older CPU_ABI fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Build.CPU_ABI;
        }
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCa2() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Build.CPU_ABI2;
        }
        // For example, a device listing arm64-v8a, armeabi-v7a and armeabi gives "armeabi-v7a".
        return Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : "";
    }

    public static String getAbi() {
        return getCa1();
    }

    public static String getAbi2() {
        return getCa2();
    }

    /** The channel written into the package's assets ("cid" in assets/conf). */
    public static String getAssetChannel(Context context, boolean trim) {
        String cid = AppConfig.getCid(context);
        // A missing cid becomes "", so callers can concatenate the result without a null check.
        if (cid == null) {
            return "";
        }
        return trim ? cid.trim() : cid;
    }

    /** The channel; urlEncoded gives it ready for a query string. */
    public static String getChannel(Context context, boolean urlEncoded) {
        // The channel is trimmed before encoding, so stray whitespace from the asset doesn't turn
        // into "+" in the query.
        String channel = getAssetChannel(context, true);
        if (urlEncoded) {
            try {
                // Encoding is form-style; for example, "a b/c" becomes "a+b%2Fc".
                return URLEncoder.encode(channel, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so the raw channel is
                // returned only in theory.
                return channel;
            }
        }
        return channel;
    }

    public static String getChannelAlt(Context context) {
        return getChannel(context, false);
    }

    /** Number of SIM slots (1 before 6.0, which knows only one). */
    public static String getSlot(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "0";
        }
        // The count is returned as text, for example "2" on a dual-SIM device.
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1);
    }

    /** The md5 device id ("m"). */
    public static String getMParam(Context context) {
        return DeviceIdUtils.getDeviceUuid(context);
    }

    /** The md5 of the telephony id, android id and serial ("m2"). */
    public static String getM2Param(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static String getDeviceCode(Context context) {
        return DeviceIdUtils.getAndroidId(context);
    }

    /** The SIM carrier id (9.0 and later), -1 when unknown. */
    @SuppressLint("MissingPermission")
    public static int getCarrierId(Context context) {
        // getSimCarrierId only exists from 9.0. On older devices the call fails with
        // NoSuchMethodError, which catching Throwable covers along with permission errors.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getSimCarrierId();
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * 0 for a low-RAM device or one under 2 GB of memory, 1 under 4 GB or 4 cores, else 2.
     */
    public static int getDeviceLevel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // When there is no activity manager, the middle tier is assumed.
            return 1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes, so gb is 1073741824.
        long gb = 1024L * 1024L * 1024L;
        // Worked examples: 3 GB with 8 cores gives 1; 6 GB with 8 cores gives 2; 6 GB with 4 cores
        // gives 1, because of the core test.
        if (am.isLowRamDevice() || info.totalMem < 2 * gb) {
            return 0;
        }
        if (info.totalMem < 4 * gb || Runtime.getRuntime().availableProcessors() <= 4) {
            return 1;
        }
        return 2;
    }

    public static boolean isLowEndDevice() {
        Context context = AppContext.getContext();
        // With no context available, the device is treated as not low-end.
        return context != null && getDeviceLevel(context) == 0;
    }

    public static boolean isDebug() {
        return LogUtils2.isDebug();
    }

    public static int getVersionCode() {
        return DeviceInfo.getInstance().versionCode;
    }

    public static String getAppVersionCode() {
        return String.valueOf(getVersionCode());
    }

    public static String getVersionName() {
        return DeviceInfo.getInstance().versionName;
    }

    /** " V" and the version name, shown after the app name. */
    public static String getVersionText() {
        // For example, versionName "2.3.1" gives " V2.3.1".
        return " V" + getVersionName();
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class and is reached by reflection. Any
            // failure, or a null or empty value, gives "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
