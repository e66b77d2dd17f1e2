/*
 * Builds the card model for template 1041 from server JSON or from its own saved JSON, and
 * serializes it back. Both create and createFromJson run the base-class setup first. They then
 * read title from the attr field's "title" key and action from its "name" key, so the two build
 * paths fill the same fields.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

public class Template1041 extends TemplateBase {
    public String title;
    public String action;
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        // A null source gives no template at all rather than an empty one.
        if (json == null) {
            return null;
        } else {
            superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
            title = JsonUtil.getString(attr, "title");
            action = JsonUtil.getString(attr, "name");
            return this;
        }
    }


    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if (json!=null) {
            return json.toString();
        } else {
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        // Only the base serialization is returned; title and action are not written as separate
        // keys here.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        try {
            // A malformed string, like any other error during the build, ends in null instead of
            // an exception.
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            super.superCreateFromJson(parent, json);
            title = JsonUtil.getString(attr, "title");
            action = JsonUtil.getString(attr, "name");
        } catch (Throwable t) {
            return null;
        }
        return this;
    }
}
