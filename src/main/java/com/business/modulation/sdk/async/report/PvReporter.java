/*
 * Sends a page-view statistics event for one template. execute collects the same user, product,
 * layout and runtime fields as ClickReporter into a map, logs it when debugging, and hands it to
 * the statistics backend as reportTemplatePv. Nothing is sent when the template is null.
 */
package com.business.modulation.sdk.async.report;

import android.text.TextUtils;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.async.TemplateTask;
import com.business.modulation.sdk.model.TemplateBase;
import com.qihoo.litegame.factory.StatisticsFactory;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;
import com.tools.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class PvReporter extends TemplateTask {

    public PvReporter(TemplateBase template) {
        super(template);
    }

    @Override
    public void execute() {
        reportEvent(template, "reportTemplatePv");
    }
    
    private void reportEvent(TemplateBase template, String reportFlag) {
        if (template != null) {
            // Left empty for logged-out users and still reported, since only null values are
            // dropped.
            String userId = "";
            if (LoginApiImpl.getInstance().isLoggedIn()) {
                LoginUserInfo user = LoginApiImpl.getInstance().getUserInfo();
                if (user != null) {
                    userId = user.getUserId();
                }
            }

            Map<String, Object> map = new HashMap<>();
            putIfNotEmpty(map, "user_id", userId);
            // dot_type 1 marks a view, and click_type is fixed at 0, unlike ClickReporter's 2 and
            // its constructor value.
            putIfNotEmpty(map, "dot_type", 1);
            putIfNotEmpty(map, "click_type", 0);
            putIfNotEmpty(map, "product", SdkManager.getProduct());
            putIfNotEmpty(map, "channel", template.channel);
            putIfNotEmpty(map, "action", template.user_action);
            putIfNotEmpty(map, "scene", template.scene);
            putIfNotEmpty(map, "subscene", template.subscene);
            putIfNotEmpty(map, "style", template.containerid);
            putIfNotEmpty(map, "rid", template.rid);
            putIfNotEmpty(map, "item_id", template.item_id);
            putIfNotEmpty(map, "location_x", template.local_runtime_location_x);
            putIfNotEmpty(map, "location_y", template.local_runtime_location_y);
            putIfNotEmpty(map, "page_session", template.local_runtime_page_session);
            putIfNotEmpty(map, "request_session", template.local_runtime_request_session);
            putIfNotEmpty(map, "rule_id", template.rule_id);
            putIfNotEmpty(map, "test_id", template.test_id);
            putIfNotEmpty(map, "index", template.index);
            // The boxed boolean is never null, so from_cache is sent on every report.
            putIfNotEmpty(map, "from_cache", Boolean.valueOf(template.local_runtime_from_cache));

            if (SdkManager.isDebug()) {
                LogUtils2.debug("NETWORK_REPORT", reportFlag + " containerid:" + template.containerid + " bundle:" + map.toString());
            }
            // The event name is fixed, so reportFlag reaches only the debug log.
            StatisticsFactory.getStatistics().onEvent("reportTemplatePv", map);
        }
    }

    /**
     * Drops only a null value or a null or empty key, so "" and a boxed 0 pass through.
     */
    private void putIfNotEmpty(Map<String, Object> map, String key, Object value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
