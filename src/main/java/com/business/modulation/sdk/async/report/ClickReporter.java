/*
 * Sends a click statistics event for one template. execute collects user, product, layout and
 * runtime fields from the TemplateBase and the logged-in user into a map, logs it in debug mode,
 * and passes it to the statistics backend under the event name reportTemplateClick. Nothing is
 * sent when the template is null.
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

public class ClickReporter extends TemplateTask {
    public static final int CLICK_TYPE = 0;
    /**
     * Reported as click_type and set once, by the constructor.
     */
    int clickType;

    public ClickReporter(TemplateBase template, int clickType) {
        super(template);
        this.clickType = clickType;
    }

    @Override
    public void execute() {
        reportEvent(template, "reportTemplateClick");
    }

    private void reportEvent(TemplateBase template, String reportFlag) {
        if (template != null) {
            // Stays empty when no one is logged in or the user info is null, and the empty string
            // is still sent, because putIfNotEmpty only rejects null values.
            String userId = "";
            if (LoginApiImpl.getInstance().isLoggedIn()) {
                LoginUserInfo user = LoginApiImpl.getInstance().getUserInfo();
                if (user != null) {
                    userId = user.getUserId();
                }
            }

            Map<String, Object> map = new HashMap<>();
            putIfNotEmpty(map, "user_id", userId);
            // dot_type 2 marks a click, while PvReporter sends 1 for views.
            putIfNotEmpty(map, "dot_type", 2);
            putIfNotEmpty(map, "click_type", clickType);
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
            // Boxing the boolean means from_cache is always present, as either true or false.
            putIfNotEmpty(map, "from_cache", Boolean.valueOf(template.local_runtime_from_cache));

            if (SdkManager.isDebug()) {
                LogUtils2.debug("NETWORK_REPORT", reportFlag + " containerid:" + template.containerid + " bundle:" + map.toString());
            }
            // The event name is fixed here, so reportFlag only appears in the debug log.
            StatisticsFactory.getStatistics().onEvent("reportTemplateClick", map);
        }
    }

    /**
     * Skips a null map, a null or empty key, or a null value. Empty strings and zero numbers pass,
     * so user_id "" and click_type 0 are still put.
     */
    private void putIfNotEmpty(Map<String, Object> map, String key, Object value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
