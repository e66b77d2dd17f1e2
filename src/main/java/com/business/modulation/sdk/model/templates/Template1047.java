/*
 * Template model that keeps a title and an action string on top of the shared TemplateBase data.
 * It has two build paths: create works from a JSONObject plus request context, and createFromJson
 * works from an existing object. Both run the base setup first and then read the same two keys
 * from attr, so the fields come from attr and not from the outer JSON.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1047 extends TemplateBase {
    public String title;
    public String action;

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);
        // These reads must stay after superCreate because they use the inherited attr. action is
        // filled from the "name" key, not from an "action" key.
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "name");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jo = toJson();
        return jo != null ? jo.toString() : null;
    }

    @Override
    public JSONObject toJson() {
        // Only base data is serialized here. title and action are rebuilt from attr when
        // createFromJson runs.
        return superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String str) {
        try {
            JSONObject jo = new JSONObject(str);
            return createFromJson(parent, jo);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jo) {
        try {
            superCreateFromJson(parent, jo);
            title = JsonUtil.getString(attr, "title");
            action = JsonUtil.getString(attr, "name");
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
