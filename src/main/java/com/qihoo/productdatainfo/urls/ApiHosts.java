/*
 * Builds gateway and center request URLs. At each call it picks the test or production host from
 * the device test flag, then appends a path. The upload URL is the same in both modes.
 */
package com.qihoo.productdatainfo.urls;

import com.tools.utils.DeviceInfo;

/**
 * 请求host, 需要测试host/正式host
 */
public class ApiHosts {
    private static final String testGatewayHost = "http://203.0.113.10:8114";
    private static final String gatewayHost = "https://gateway.example";
    private static final String testCenterHost = "http://203.0.113.10:10004";
    private static final String centerHost = "https://center-api.example";
    private static final String uploadUrl = "https://center-files.example/file/upload";

    public static String getGatewayHost() {
        return DeviceInfo.getInstance().test ? testGatewayHost : gatewayHost;
    }

    public static String gatewayUrl(String path) {
        // This is plain concatenation, so path must start with a slash: "/user" gives the chosen
        // gateway host followed by /user.
        return getGatewayHost() + path;
    }

    public static String getCenterHost() {
        return DeviceInfo.getInstance().test ? testCenterHost : centerHost;
    }

    public static String centerUrl(String path) {
        return getCenterHost() + path;
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }



}
