/*
 * Builds a template node that keeps an activity id, a title, a num value and an action, copied
 * from the inherited attr object after the TemplateBase step. create takes request data, and
 * createFromJson takes stored JSON, directly or after createFromJsonString parses it. Both paths
 * read the same four keys in the same order. Each returns this same instance, with null standing
 * for any failure on the JSON paths.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1073 extends TemplateBase {

    public String activity_id;
    public String title;
    public long num;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload, TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        // A null json returns null before superCreate, so nothing on this instance changes.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // attr is read only after superCreate, so these four values match the state that call
        // leaves; num is read as a long.
        activity_id = JsonUtil.getString(attr, "activity_id");
        title = JsonUtil.getString(attr, "title");
        num = JsonUtil.getLong(attr, "num");
        action = JsonUtil.getString(attr, "action");
        // The instance that was called is returned, now filled.
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // A null JSON object is returned as a null string.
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
            // A Throwable from parsing or from createFromJson turns into null, so the caller
            // cannot tell the two apart.
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            // These four reads repeat those in create and must change together with them.
            activity_id = JsonUtil.getString(attr, "activity_id");
            title = JsonUtil.getString(attr, "title");
            num = JsonUtil.getLong(attr, "num");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable e) {
            // A throw after some fields were set leaves those values in place while null is
            // returned.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Returns null, not an empty list.
        return null;
    }
}
