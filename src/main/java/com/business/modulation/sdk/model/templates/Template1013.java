/*
 * Holds a title, an action and the label for that action, all read as strings from attr. create
 * handles a fresh response and takes the request ids and timestamps. createFromJsonString and
 * createFromJson rebuild an instance from stored JSON. Both paths run the base setup before the
 * three reads. Any Throwable while rebuilding becomes a null return, so callers must check for
 * null rather than catch.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1013 extends TemplateBase {
    public String title;
    public String actionTitle;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null input returns null without touching this instance.
        if (null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        title = JsonUtil.getString(attr, "title");
        actionTitle = JsonUtil.getString(attr, "actionTitle");
        action = JsonUtil.getString(attr, "action");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if (null != json) return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        try {
            // Parsing is left to createFromJson. A string that is not a JSON object throws here
            // and ends in the null below.
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            title = JsonUtil.getString(attr, "title");
            actionTitle = JsonUtil.getString(attr, "actionTitle");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
