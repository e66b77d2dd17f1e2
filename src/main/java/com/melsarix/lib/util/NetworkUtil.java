/*
 * Sorts a TelephonyManager network subtype into a mobile generation, for callers that only need
 * 2G, 3G or 4G.
 */
package com.melsarix.lib.util;

import android.telephony.TelephonyManager;

/**
 * Network generation of a mobile subtype.
 */
public class NetworkUtil {

    /**
     * Each constant's value matches its generation number, with 0 when the generation is unknown.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;

    /**
     * TYPE_2G, TYPE_3G or TYPE_4G for a TelephonyManager.NETWORK_TYPE_* subtype, else TYPE_UNKNOWN
     * (Wi-Fi and the like have no mobile subtype).
     */
    public static int getNetworkType(int subtype) {
        // The cases are checked as listed, each group falling through to its return. Any subtype
        // not listed, such as NETWORK_TYPE_NR or NETWORK_TYPE_UNKNOWN, reaches default.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_UNKNOWN;
        }
    }
}
