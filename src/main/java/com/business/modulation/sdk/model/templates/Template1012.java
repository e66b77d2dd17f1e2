/*
 * Wraps a single content string from attr into a template node, built either from a fresh payload
 * with request metadata or from previously serialized JSON. Each path runs the base setup before
 * reading "content". toJson leaves serialization entirely to superToJson. Errors while rebuilding
 * from JSON are swallowed and reported as a null return.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1012 extends TemplateBase {

    public String content;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if(null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Read after superCreate so that it sees whatever attr holds once the base has handled
        // this json.
        content = JsonUtil.getString(attr, "content");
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
        // Adds nothing of its own: content is not written here, only what superToJson produces.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        try {
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            content = JsonUtil.getString(attr, "content");
            return this;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Always null for this template, so callers get no converted group list from it.
        return null;
    }
}
