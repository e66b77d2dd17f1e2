package com.solnedex.umlibrary;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the Umeng SDK with the keys and channel of UmConfig.
 */
public class UmengHelper {

    public static void init(Context context) {
        UMConfigure.init(context, UmConfig.UM_APP_KEY, UmConfig.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE,
                UmConfig.UM_APP_SECRET);
    }
}
