/*
 * Template model with no fields of its own: every method defers to the TemplateBase helpers.
 * create runs the base setup with the request context, and toJson returns the base serialization.
 * The two createFromJson paths rebuild the object from a string or from a JSONObject.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;

import java.util.List;

import org.json.JSONObject;

public class Template1049 extends TemplateBase {

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // No child templates are offered, so this returns null.
        return null;
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);
        // There is nothing to read from attr here, so the instance is ready once superCreate
        // returns.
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
            // Any Throwable from the base rebuild is swallowed and turned into a null return.
            superCreateFromJson(parent, jo);
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
