package com.business.webview.report;

public class WebViewLogger {

    public static void log(String s) {
    }

    public static void logError(String s, Throwable t) {
    }
}
