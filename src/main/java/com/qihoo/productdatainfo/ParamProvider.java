/*
 * Maps integer keys to device, app, screen and OS strings used as request parameters, fetching
 * each from ScreenUtils, DeviceInfo, ScreenSize or Build once and keeping it in a shared static
 * SparseArray. The static initializer creates that cache and captures the application Context
 * before getParam can run, and every context-dependent key reads that single stored Context. The
 * CPU, BRAND and OS_VERSION values are URL-encoded, OS_PARAM carries its own prefix, and the rest
 * are stored as returned. UrlUtils reads these values while it assembles query strings.
 */
package com.qihoo.productdatainfo;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.common.display.util.ScreenSize;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lazily builds request parameter strings keyed by the KEY_ constants and caches each one for the
 * life of the process.
 */
public class ParamProvider {
    /**
     * The key values also serve as the cache's SparseArray indices, so every key needs its own
     * number; two keys sharing a number would share one cached string.
     */
    public static final int KEY_MODEL = 1;
    public static final int KEY_SLOT = 2;
    public static final int KEY_M = 3;
    public static final int KEY_M2 = 4;
    public static final int KEY_VERSION_NAME = 5;
    public static final int KEY_VERSION_CODE = 6;
    public static final int KEY_PPI = 7;
    public static final int KEY_CHANNEL = 8;
    public static final int KEY_DEVICE_CODE = 9;
    public static final int KEY_SYSTEM_CODE = 10;
    public static final int KEY_SYSTEM_TAG = 11;
    public static final int KEY_CPU = 12;
    public static final int KEY_BRAND = 13;
    public static final int KEY_SN = 14;
    public static final int KEY_DEVICE_LEVEL = 15;
    public static final int KEY_EMPTY = 16;
    public static final int KEY_OS_PARAM = 17;
    public static final int KEY_CA1 = 18;
    public static final int KEY_CA2 = 19;
    public static final int KEY_CHANNEL_ALT = 20;
    public static final int KEY_URL_CHANNEL = 21;
    public static final int KEY_CARRIER_ID = 22;
    public static final int KEY_OS_VERSION = 23;

    /**
     * Only the static initializer sets this, so every lookup that takes a context receives this
     * one value, and it is never replaced.
     */
    private static Context context;
    /**
     * Holds at most one string per key, including "" for keys that resolved to nothing; nothing
     * removes entries, so a computed value stays for the life of the process.
     */
    private static SparseArray<String> cache;

    static {
        // The cache must exist before anything calls getParam. The context is read once, when the
        // class loads.
        cache = new SparseArray<String>();
        setContext(AppContext.getContext());
    }

    /**
     * Every member is static, so an instance holds no state of its own.
     */
    public ParamProvider() {
        super();
    }

    /**
     * Returns the cached value if there is one. Otherwise it computes, stores and returns it.
     * Unknown keys and null results are stored as "", so they are never recomputed. An exception
     * skips the store, so the next call tries again, and this call returns whatever retVal held,
     * possibly null.
     */
    public static String getParam(int key) {
        String retVal = null;

        try {
            // Stored values are never null, so a null here can only mean the key has not been
            // computed yet.
            retVal = cache.get(key);
            if(retVal != null) {
                return retVal;
            }

            switch(key) {
                case KEY_MODEL: {
                    retVal = (ScreenUtils.getModel());
                    break;
                }
                case KEY_SLOT: {
                    retVal = (ScreenUtils.getSlot(ParamProvider.context));
                    break;
                }
                case KEY_M: {
                    retVal = (ScreenUtils.getMParam(ParamProvider.context));
                    break;
                }
                case KEY_M2: {
                    retVal = (ScreenUtils.getM2Param(ParamProvider.context));
                    break;
                }
                case KEY_VERSION_NAME: {
                    retVal = (DeviceInfo.getInstance().versionName);
                    break;
                }
                case KEY_VERSION_CODE: {
                    retVal = (String.valueOf(DeviceInfo.getInstance().versionCode));
                    break;
                }
                case KEY_PPI: {
                    retVal = (ScreenUtils.getPpi(ParamProvider.context));
                    break;
                }
                case KEY_CHANNEL: {
                    // KEY_CHANNEL and KEY_URL_CHANNEL both call getChannel and differ only in this
                    // flag (false here, true there); each result is cached under its own key.
                    retVal = (ScreenUtils.getChannel(ParamProvider.context, false));
                    break;
                }
                case KEY_DEVICE_CODE: {
                    retVal = (ScreenUtils.getDeviceCode(ParamProvider.context));
                    break;
                }
                case KEY_SYSTEM_CODE: {
                    retVal = (ScreenUtils.getSystemCode());
                    break;
                }
                case KEY_SYSTEM_TAG: {
                    retVal = (ScreenUtils.getSystemTag());
                    break;
                }
                case KEY_CPU: {
                    try {
                        // The value is URL-encoded before caching, so callers append it to query
                        // strings as is.
                        retVal = URLEncoder.encode(ScreenUtils.getCpu(ParamProvider.context), "UTF-8");
                    }
                    catch(UnsupportedEncodingException e) {
                        // A failed CPU encoding leaves retVal null, and the null check after the
                        // switch turns it into a cached "".
                        if(LogUtils2.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case KEY_BRAND: {
                    try {
                        retVal = URLEncoder.encode(Build.BRAND, "UTF-8");
                    }
                    catch(UnsupportedEncodingException e) {
                        // The same null-to-"" path applies to BRAND, but this stack trace prints
                        // whether or not debug logging is on.
                        e.printStackTrace();
                    }
                    break;
                }
                case KEY_SN: {
                    retVal = (String.valueOf(ScreenSize.getLcdSize(ParamProvider.context)));
                    break;
                }
                case KEY_DEVICE_LEVEL: {
                    retVal = (String.valueOf(ScreenUtils.getDeviceLevel(ParamProvider.context)));
                    break;
                }

                case KEY_EMPTY: {
                    // Goes through the normal path, so it is cached like any other key on its
                    // first call.
                    retVal = "";
                    break;
                }

                case KEY_OS_PARAM: {
                    // Unlike the other keys, this value already carries its "&os=" prefix, e.g.
                    // "&os=30".
                    retVal = ("&os=" + Build.VERSION.SDK_INT);
                    break;
                }

                case KEY_CA1: {
                    retVal = ScreenUtils.getCa1();
                    break;
                }

                case KEY_CA2: {
                    retVal = ScreenUtils.getCa2();
                    break;
                }

                case KEY_CHANNEL_ALT: {
                    retVal = ScreenUtils.getChannelAlt(ParamProvider.context);
                    break;
                }

                case KEY_URL_CHANNEL: {
                    retVal = ScreenUtils.getChannel(ParamProvider.context, true);
                    break;
                }

                case KEY_CARRIER_ID: {
                    // String.valueOf turns the carrier id into text before caching; UrlUtils
                    // appends it as carrier_id.
                    retVal = String.valueOf(ScreenUtils.getCarrierId(ParamProvider.context));
                    break;
                }

                case KEY_OS_VERSION: {
                    // Any UnsupportedEncodingException here reaches the outer catch, not a local
                    // one.
                    retVal = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
                    break;
                }
            }

            // Turning null into "" is what keeps the null cache-miss test at the top of this
            // method reliable.
            if(retVal == null) {
                retVal = "";
            }
            cache.put(key, retVal);
        }
        catch(Exception | Error e) {
            // Catching Error as well as Exception means a failing lookup never propagates out of
            // getParam; the caller only sees the returned value.
            e.printStackTrace();
        }
        // If cache.put itself threw after retVal was set, the computed value is still returned
        // here, but it is not stored.
        return retVal;
    }

    /**
     * Called only from the static initializer.
     */
    private static void setContext(Context ctx) {
        ParamProvider.context = ctx;
    }
}
