/*
 * Stand-in for com.umeng.commonsdk.UMConfigure of the Umeng common SDK (umeng-common), which Maven
 * Central doesn't serve. A plain analytics service: it accepts the settings and starts nothing.
 * Only the members this project calls.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
