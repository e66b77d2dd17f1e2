/*
 * Encodes bytes to a Base64 string using Android Base64 flags, and returns null instead of
 * throwing if encoding fails.
 */
package com.business.modulation.sdk.util;

public class Base64Util {
    public static String encodeBase64(byte[] binaryData, int flags) {
        String result ;
        try {
            result = android.util.Base64.encodeToString(binaryData, flags);
        } catch (Throwable e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }
}
