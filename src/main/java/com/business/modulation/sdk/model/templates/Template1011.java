/*
 * Builds a template node from JSON and reads four string attributes from attr: image, title,
 * actionTitle and action. The JSON comes either from a fresh payload with request ids and
 * timestamps, or from a serialized JSON object or string. Both creation paths run the inherited
 * vertical-group setup first and only then read the attributes, because every read goes through
 * attr. Serialization is the inherited superToJson, and a failure while rebuilding from JSON
 * yields null instead of an exception.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalGroup;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import org.json.JSONObject;

public class Template1011 extends TemplateVerticalGroup{

    public String image;
    public String title;
    public String actionTitle;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json ends creation before any base setup, so this instance is left as it was.
        if(null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        image = JsonUtil.getString(attr, "image");
        title = JsonUtil.getString(attr, "title");
        actionTitle = JsonUtil.getString(attr, "actionTitle");
        action = JsonUtil.getString(attr, "action");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if(null != json) return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        try {
            // A string that is not a JSON object makes the JSONObject constructor throw, and the
            // catch below turns that into null.
            return createFromJson(parent, new JSONObject(jsonString));
        }
        catch (Throwable e) {}
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            image = JsonUtil.getString(attr, "image");
            title = JsonUtil.getString(attr, "title");
            actionTitle = JsonUtil.getString(attr, "actionTitle");
            action = JsonUtil.getString(attr, "action");
            return this;
        }
        catch (Throwable e) {}
        return null;
    }
}
