/*
 * Represents one template node that carries an activity id, a time window given by begin_time and
 * end_time, a show count, a title, a num value and an action. These values are copied from the
 * inherited attr object after the TemplateBase step. That step runs either in create, from request
 * data, or in createFromJson, from stored JSON reached directly or through createFromJsonString.
 * Both paths run the same seven reads. Each returns this same instance, and the JSON paths turn
 * any failure into a null result.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1071 extends TemplateBase {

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
        // A null json yields null and leaves this instance unchanged, since superCreate is
        // never reached.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // These reads depend on superCreate having run first, since attr is taken as it stands
        // after that call.
        activity_id = JsonUtil.getString(attr, "activity_id");
        begin_time = JsonUtil.getLong(attr, "begin_time");
        end_time = JsonUtil.getLong(attr, "end_time");
        show_times = JsonUtil.getLong(attr, "show_times");
        title = JsonUtil.getString(attr, "title");
        num = JsonUtil.getLong(attr, "num");
        action = JsonUtil.getString(attr, "action");
        // The receiver is returned, so create fills the existing object instead of producing a new
        // one.
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // A null JSON object leads to a null string, not "null".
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
            // A Throwable from parsing or from createFromJson ends as null, with no detail of the
            // cause.
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            // These seven reads mirror create; a key that changes in one place must change in the
            // other as well.
            activity_id = JsonUtil.getString(attr, "activity_id");
            begin_time = JsonUtil.getLong(attr, "begin_time");
            end_time = JsonUtil.getLong(attr, "end_time");
            show_times = JsonUtil.getLong(attr, "show_times");
            title = JsonUtil.getString(attr, "title");
            num = JsonUtil.getLong(attr, "num");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable e) {
            // Values set before the failure stay on this instance even though null is returned.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Null is returned instead of a list, so callers need a null check.
        return null;
    }
}
