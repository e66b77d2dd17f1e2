package com.qihoo.litegame.factory;

import com.okhttp.HttpRequestManager;

/**
 * Hands out the app's HTTP client. The header and auth interceptors reach it through addProvider.
 */
public class HttpFactory {

    public static HttpRequestManager getHttpClient() {
        return HttpRequestManager.getInstance();
    }
}
