/*
 * Template model with a single action string read from attr. Both create and createFromJson run
 * the base setup and then call initData. This keeps the read of the "action" key in one place, so
 * the two paths cannot drift apart.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1063 extends TemplateBase {
    public String action;

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    /**
     * Must run only after the base setup, since it reads the inherited attr. Both callers here
     * meet that by calling it last.
     */
    private void initData() {
        action = JsonUtil.getString(attr, "action");
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        // Null input returns null before any setup. Errors later in create reach the caller.
        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);
        initData();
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
            superCreateFromJson(parent, jo);
            // Errors from either the base rebuild or initData are caught and reported as null.
            initData();
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
