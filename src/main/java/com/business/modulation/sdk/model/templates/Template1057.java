/*
 * Template model with image and action strings copied from attr once the base setup has run.
 * create takes a JSONObject plus request context and returns null for null input. createFromJson
 * rebuilds from an existing object and returns null on any Throwable. Both end with the same two
 * reads.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1057 extends TemplateBase {
    public String image;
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

        // These must follow superCreate because they read the inherited attr field.
        image = JsonUtil.getString(attr, "image");
        action = JsonUtil.getString(attr, "action");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jo = toJson();
        return jo != null ? jo.toString() : null;
    }

    @Override
    public JSONObject toJson() {
        // Only base data is written here. image and action are re-derived from attr on the next
        // createFromJson.
        return superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String str) {
        try {
            // Any parse error is caught, so a bad string gives null and not an exception.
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
            image = JsonUtil.getString(attr, "image");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
