/*
 * Template model carrying title, actionTitle and action strings, all taken from attr. The base
 * setup must run first in both create and createFromJson, since the three reads that follow use
 * the inherited attr. Serialization reuses superToJson unchanged, so after a round trip through
 * toJsonString and createFromJsonString the fields are re-read from attr.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1051 extends TemplateBase {
    public String title;
    public String actionTitle;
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
        title = JsonUtil.getString(attr, "title");
        // actionTitle and action come from separate keys, and each holds whatever
        // JsonUtil.getString returns for its key.
        actionTitle = JsonUtil.getString(attr, "actionTitle");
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
            // The try covers both the base rebuild and the reads. A failure at any step returns
            // null and may leave the fields read before it already assigned.
            superCreateFromJson(parent, jo);
            title = JsonUtil.getString(attr, "title");
            actionTitle = JsonUtil.getString(attr, "actionTitle");
            action = JsonUtil.getString(attr, "action");
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
