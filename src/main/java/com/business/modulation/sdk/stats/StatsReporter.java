/*
 * Sends list-loading analytics: reportStart logs a start event, and reportError logs at most one
 * fail event per call. Both tag the event with a scene id built as scene, underscore, subscene;
 * scene 3 with subscene 7 gives "3_7". The event name comes from the sign of the request action:
 * positive for pull-up, zero for first load, negative for pull-down.
 */
package com.business.modulation.sdk.stats;

import android.text.TextUtils;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.model.TemplateBase;
import com.solnedex.statistics.UmengStatistics;
import com.tools.utils.net.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsReporter {
    public static void reportStart(RequestParams requestParams) {
        Map<String, String> map = new HashMap<>();

        // requestParams is read here without a null check, so callers must pass a non-null value.
        map.put("qsb_sceneid", requestParams.scene + "_" + requestParams.subscene);

        UmengStatistics.getInstance().onEvent(startEventName(requestParams), map);
    }

    public static void reportError(RequestParams requestParams, Throwable throwable, String response, List<TemplateBase> templates) {
        if (requestParams == null) {
            return;
        }

        Map<String, String> errcode = null;

        // The checks run in order, and only the first that matches reports: a throwable, then a
        // null or empty response, then a null or empty template list. When none matches, nothing
        // is sent.
        if (throwable != null) {
            errcode = new HashMap<>();
            errcode.put("qsb_sceneid", requestParams.scene + "_" + requestParams.subscene);
            // When the device is offline, the code is "no network" instead of the throwable's
            // message, so offline failures group under one value.
            errcode.put("qsb_errcode", !NetworkUtils.isNetworkAvailable() ? "no network" : throwable.getMessage());
            UmengStatistics.getInstance().onEvent(failEventName(requestParams), errcode);
        } else if (TextUtils.isEmpty(response)) {
            errcode = new HashMap<>();
            errcode.put("qsb_sceneid", requestParams.scene + "_" + requestParams.subscene);
            errcode.put("qsb_errcode", !NetworkUtils.isNetworkAvailable() ? "no network" : "response is null");
            UmengStatistics.getInstance().onEvent(failEventName(requestParams), errcode);
        } else if (templates == null || templates.isEmpty()) {
            errcode = new HashMap<>();
            errcode.put("qsb_sceneid", requestParams.scene + "_" + requestParams.subscene);
            // Parse failures are reported without the network check.
            errcode.put("qsb_errcode", "Template parse error");
            UmengStatistics.getInstance().onEvent(failEventName(requestParams), errcode);
        }
    }

    private static String startEventName(RequestParams params) {
        // A null params counts as action 0 and maps to the first-load event.
        int action = params != null ? params.action: 0;

        if (action > 0) {
            return ModulationListEvents.pullupStartEvent;
        } else if (action == 0) {
            return ModulationListEvents.firstStartEvent;
        } else {
            return ModulationListEvents.pulldownStartEvent;
        }
    }

    private static String failEventName(RequestParams params) {
        int action = params != null ? params.action: 0;

        if (action > 0) {
            return ModulationListEvents.pullupFailEvent;
        } else if (action == 0) {
            return ModulationListEvents.firstFailEvent;
        } else {
            return ModulationListEvents.pulldownFailEvent;
        }
    }
}
