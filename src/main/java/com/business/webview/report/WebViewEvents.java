/*
 * Event name strings for a web view load starting and a load failing.
 */
package com.business.webview.report;

public class WebViewEvents {

    // 加载开始
    public static final String LOAD_START_EVENT = "qsb_webview_load_start";

    // 加载失败
    public static final String LOAD_FAIL_EVENT = "qsb_webview_load_fail";
}
