/*
 * Builds the push registration endpoint by appending its path to the host that AppHosts chooses.
 */
package com.qihoo.productdatainfo.urls;

public class PushUrls {

    public static String getUmengUrl() {
        return AppHosts.getHost() + "/api/push/setUmeng";
    }
}
