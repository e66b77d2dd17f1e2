/*
 * Template model built on TemplateVerticalGroup that adds title, actionTitle and action strings
 * from attr. It overrides creation and serialization but not optionalConvertGroup, so that
 * behavior comes from TemplateVerticalGroup. Both create and createFromJson call the base setup
 * first and then read the same three keys.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalGroup;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import org.json.JSONObject;

public class Template1066 extends TemplateVerticalGroup {
    public String title;
    public String actionTitle;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);
        // These reads use the inherited attr and follow superCreate, keeping the same order as
        // createFromJson.
        title = JsonUtil.getString(attr, "title");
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
        // Serialization is the superclass output only. The three fields are recovered by
        // re-reading attr.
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
            // Any Throwable from the base rebuild or from the reads below results in null.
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
