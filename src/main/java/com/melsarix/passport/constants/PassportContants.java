/*
 * Holds fixed values for the passport SDK: HTTP header names and values, a platform string, the
 * device identifier read from secure settings, intent extra keys, theme colors and icon, and a
 * corner radius converted from dp to pixels.
 */
package com.melsarix.passport.constants;

import android.graphics.Color;
import android.provider.Settings;

import com.melsarix.passport.R;
import com.melsarix.passport.utils.ContextUtils;
import com.tools.utils.DensityUtils2;

public class PassportContants {

    //SDK版本号
    public static final String SDK_VERSION = "4.0.4";

    //头部参数
    public static final String HEADER_ACCEPT_KEY = "Accept";
    /**
     * Value paired with HEADER_ACCEPT_KEY, asking the server for JSON responses.
     */
    public static final String HEADER_ACCEPT_VALUE = "application/json";
    public static final String HEADER_PLATFORM = "Platform";
    public static final String HEADER_DEVICE_ID = "DeviceId";
    public static final String HEADER_QSC_TOKEN = "Qsc-Token";

    //获取当前平台信息
    public static String getPlatform() {
        // A fixed literal, separate from SDK_VERSION above, so changing the SDK version does not
        // change the platform header value.
        return "qsc_android/3.0.0";
    }

    //获取DeviceID
    public static String getDeviceId() {
        // Reads ANDROID_ID through the application context from ContextUtils on every call;
        // nothing is cached.
        return Settings.Secure.getString(ContextUtils.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * For Intent
     */
    public static class INTENT {
        //Intent传值用 此参数标记resource类型
        public static final String KEY_RESOURCE_TYPE = "resource_type";
        //查看注册协议
        public static final String KEY_REGISTER_PROTOCOL = "register_protocol";
    }

    /**
     * For Theme
     */
    public static class THEME {
        //通常按钮
        public static final int COLOR = Color.parseColor("#43AC43");
        //未激活状态按钮
        public static final int DISABLE_COLOR = Color.parseColor("#999999");
        //图标
        public static final int ICON_RESOURCE = R.drawable.qsc_icon_melsarix;
    }

    /**
     * For Corner
     */
    public static class CORNER {
        //圆角大小
        public static final int SIZE = DensityUtils2.dip2px(4.0F);
    }

}
