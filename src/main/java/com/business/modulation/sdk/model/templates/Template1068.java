/*
 * Builds a template node whose state comes only from TemplateBase, through create or through
 * createFromJson and createFromJsonString, and serializes it with superToJson. Both build paths
 * return this same instance, and the JSON paths return null on failure.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

public class Template1068 extends TemplateBase {

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload, TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        // A null json returns null without calling superCreate, leaving this instance
        // untouched.
        if (json == null) {
            return null;
        }
        // No field of this class is filled after this call, so the node's state is whatever
        // superCreate sets.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // A null from toJson passes through as null.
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
            // Parse errors and any Throwable from createFromJson both end as null here.
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            return this;
        } catch (Throwable e) {
            // A failure partway through superCreateFromJson is not undone, so this instance can be
            // left partly filled while null is returned.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Null, not an empty list, is the result, so callers must test for it.
        return null;
    }
}
