/*
 * Answers the page's device-info request synchronously. JSBAPI_getDeviceInfo gathers app, OS,
 * screen and identifier values from the shared helper singletons into one flat JSON object. It
 * returns that object and logs both the request and the full response at debug level.
 */
package com.business.jsbrige.impl;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;
import com.common.display.util.ScreenSize;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import org.json.JSONObject;

/**
 * 设备相关的抛给前端
 */
@SuppressWarnings("Unused")
public class Device extends JSApiHandler {
    private static final String TAG = "Device";
    public Device(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * Every key is filled on each call, so the page always sees the same key set, and values come
     * straight from the helpers with no null checks. Types are mixed: vercode and lcdsize are
     * turned into strings, while OS_SDK_INT is put as an int.
     */
    public JSONObject JSBAPI_getDeviceInfo(JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_getDeviceInfo【request】:" + inPramas.toString());
        JSONObject retParams = new JSONObject();
        JSBridge.putParams(retParams, "product", "qsb");
        JSBridge.putParams(retParams, "ostype", "Android");
        JSBridge.putParams(retParams, "brand", ScreenUtils.getBrand());
        JSBridge.putParams(retParams, "vername", DeviceInfo.getInstance().versionName);
        JSBridge.putParams(retParams, "vercode", String.valueOf(DeviceInfo.getInstance().versionCode));
        JSBridge.putParams(retParams, "screensize", ScreenUtils.getScreenSize(AppContext.getContext()));
        JSBridge.putParams(retParams, "channel", DeviceInfo.getInstance().getChannel());
        JSBridge.putParams(retParams, "cpuinfo", ScreenUtils.getCpuInfo());
        JSBridge.putParams(retParams, "lcdsize", String.valueOf(ScreenSize.getLcdSize(AppContext.getContext())));
        JSBridge.putParams(retParams, "OS_SDK_INT", Build.VERSION.SDK_INT);
        JSBridge.putParams(retParams, "OS_SDK_RELEASE", ScreenUtils.getOsRelease());
        JSBridge.putParams(retParams, "device_id", DeviceInfo.getInstance().getDeviceId());
        JSBridge.putParams(retParams, "statusbar_height", ScreenUtils.getStatusBarHeight(AppContext.getContext()));
        LogUtils2.debug(TAG, "---->>JSBAPI_getDeviceInfo【response】:" + retParams.toString());
        return retParams;
    }


}
