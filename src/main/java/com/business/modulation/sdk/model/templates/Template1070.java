/*
 * Builds a template node from request data or stored JSON and then copies an activity id, a title,
 * an action, two time bounds, a show count and a num value out of the inherited attr object.
 * create and createFromJson both call into TemplateBase first and then perform the same seven
 * reads. Each returns this same instance. Failures on the JSON paths come back as null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1070 extends TemplateBase {

    public String activity_id;
    public long begin_time;
    public long end_time;
    public long show_times;
    public String title;
    public long num;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload, TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        // A null json returns null before superCreate, so this instance is left unchanged.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Reading attr comes after superCreate, so the values reflect the state that call leaves
        // behind; the key names match the field names one to one.
        activity_id = JsonUtil.getString(attr, "activity_id");
        begin_time = JsonUtil.getLong(attr, "begin_time");
        end_time = JsonUtil.getLong(attr, "end_time");
        show_times = JsonUtil.getLong(attr, "show_times");
        title = JsonUtil.getString(attr, "title");
        num = JsonUtil.getLong(attr, "num");
        action = JsonUtil.getString(attr, "action");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // toJson may give null, and that null is handed straight back.
        return jsonObj != null ? jsonObj.toString() : null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return createFromJson(parent, jsonObject);
        } catch (Throwable e) {
            // Both parse errors and any Throwable from createFromJson are reported only as null.
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            // This block must stay in step with the one in create, so that both build paths set
            // the same fields from the same keys.
            activity_id = JsonUtil.getString(attr, "activity_id");
            begin_time = JsonUtil.getLong(attr, "begin_time");
            end_time = JsonUtil.getLong(attr, "end_time");
            show_times = JsonUtil.getLong(attr, "show_times");
            title = JsonUtil.getString(attr, "title");
            num = JsonUtil.getLong(attr, "num");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable e) {
            // No rollback happens here, so a throw midway can leave some fields updated while null
            // is returned.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Null, not an empty list, signals that there is no group.
        return null;
    }
}
