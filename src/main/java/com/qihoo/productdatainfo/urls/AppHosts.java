/*
 * Picks the app host per call: the dev host when the device test flag is set, otherwise the
 * production host.
 */
package com.qihoo.productdatainfo.urls;

import com.tools.utils.DeviceInfo;

/**
 * 请求host, 需要测试host/正式host
 */
public class AppHosts {

    public static final String devHost = "http://app-test.example";
    public static final String prodHost = "https://app-api.example";

    /**
     * 根据设备配置选择测试或正式服务器地址
     */
    public static String getHost() {
        return DeviceInfo.getInstance().test ? devHost : prodHost;
    }
}
