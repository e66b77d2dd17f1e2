/*
 * Logging hooks for a URL and for a URL with an error; both bodies are empty.
 */
package com.business.webview.report;

public class WebViewLogger {

    public static void log(String url) {
    }

    public static void logError(String url, Throwable t) {
    }
}
