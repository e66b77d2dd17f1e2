/*
 * Template model with four string fields and one int field, isWork, all read from attr after the
 * base setup. create and createFromJson copy the same five keys in the same order, so any change
 * to one list of reads must also be made in the other. toJson adds nothing beyond superToJson, so
 * these fields are always rebuilt from attr.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1052 extends TemplateBase {
    public String image;
    public String title;
    public String action;
    public String flagTitle;
    /**
     * Filled with JsonUtil.getInt on the "isWork" key. It stays 0, the Java default, until create
     * or createFromJson assigns it.
     */
    public int isWork;

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // This template produces no grouped children.
        return null;
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);
        image = JsonUtil.getString(attr, "image");
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "action");
        flagTitle = JsonUtil.getString(attr, "flagTitle");
        // Any exception from these reads escapes create, while createFromJson turns the same
        // failure into a null return.
        isWork = JsonUtil.getInt(attr, "isWork");
        return this;
    }

    @Override
    public String toJsonString() {
        // Returns null when toJson does, otherwise the object's text form.
        JSONObject jo = toJson();
        return jo != null ? jo.toString() : null;
    }

    @Override
    public JSONObject toJson() {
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
            image = JsonUtil.getString(attr, "image");
            title = JsonUtil.getString(attr, "title");
            action = JsonUtil.getString(attr, "action");
            flagTitle = JsonUtil.getString(attr, "flagTitle");
            isWork = JsonUtil.getInt(attr, "isWork");
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
