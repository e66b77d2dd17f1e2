/*
 * Lets the page record a statistics event. JSBAPI_log reads event and an optional label, reports
 * them on the UI thread, then answers the page through JSBridge.callback.
 */
package com.business.jsbrige.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;
import com.solnedex.statistics.UmengStatistics;
import com.tools.utils.thread.ThreadUtils;

import org.json.JSONObject;

/**
 * webView 埋点接口
 */
@SuppressWarnings("Unused")
public class Event extends JSApiHandler {
    public Event(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * 埋点接口
     *
     * @param inPramas 含 event 与可选的 label
     */
    public void JSBAPI_log(final JSONObject inPramas) {
        final String event = JSBridge.getParams(inPramas, "event");
        final String label = JSBridge.getParams(inPramas, "label");

        // Both the reporting and the answer run in the posted Runnable, so the page hears back
        // only after the event has been handed to the statistics singleton.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty event skips reporting but still gets code 1; e.g. a request with only a
                // label reports nothing and answers code 1 with the success message.
                if (!TextUtils.isEmpty(event)) {
                    if (!TextUtils.isEmpty(label)) {
                        UmengStatistics.getInstance().onEventJson(event, label);
                    } else {
                        UmengStatistics.getInstance().onEventId(event);
                    }
                }

                JSONObject retParams = new JSONObject();
                JSBridge.putParams(retParams, "code", 1);
                JSBridge.putParams(retParams, "msg", "埋点成功");
                JSBridge.callback(webView, inPramas, retParams);
            }
        });
    }
}
