/*
 * Builds a template node that, after the TemplateBase step, copies seven values from the inherited
 * attr object into public fields: activity_id, title and action as strings, and begin_time,
 * end_time, show_times and num as longs. Data can arrive from request data through create or from
 * stored JSON through createFromJson and createFromJsonString. Both paths run the same reads in
 * the same order. Serialization goes through superToJson, which does not see these fields
 * directly.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1069 extends TemplateBase {
    public long begin_time;
    public long end_time;
    public String activity_id;
    public long show_times;
    public String title;
    public long num;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload, TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        // A null json returns null before superCreate, so the instance is not modified.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // attr is read only after superCreate has run, so these fields take whatever attr holds
        // once that call returns.
        activity_id = JsonUtil.getString(attr, "activity_id");
        begin_time = JsonUtil.getLong(attr, "begin_time");
        end_time = JsonUtil.getLong(attr, "end_time");
        show_times = JsonUtil.getLong(attr, "show_times");
        title = JsonUtil.getString(attr, "title");
        num = JsonUtil.getLong(attr, "num");
        action = JsonUtil.getString(attr, "action");
        // The same instance is returned, now carrying both the base state and the seven copied
        // values.
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // A null from toJson is returned as null rather than converted to text.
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
            // Any Throwable becomes null, so a malformed string and a failed build look the same
            // to the caller.
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            // These seven reads repeat those in create; a key added or renamed in one path must be
            // changed in the other too, or the two paths will fill different fields.
            activity_id = JsonUtil.getString(attr, "activity_id");
            begin_time = JsonUtil.getLong(attr, "begin_time");
            end_time = JsonUtil.getLong(attr, "end_time");
            show_times = JsonUtil.getLong(attr, "show_times");
            title = JsonUtil.getString(attr, "title");
            num = JsonUtil.getLong(attr, "num");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable e) {
            // Fields already assigned before the throw keep their new values even though null is
            // returned.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Callers receive null, not an empty list.
        return null;
    }
}
