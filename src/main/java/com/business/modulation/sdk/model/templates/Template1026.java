/*
 * Models a template node with a title and an action, both read from the inherited attr after the
 * base setup. create, with full request context, and createFromJson, with only a parent, each
 * repeat the same two reads. Any change to keys or fields must therefore be made in both places.
 * Output comes only from superToJson.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1026 extends TemplateBase {

    public String title;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before the base call, so this object stays untouched.
        if (json == null) {
            return null;
        }

        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);

        // These reads use attr and so must follow superCreate; action is taken from the "name"
        // key.
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "name");

        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        // A null from toJson gives null, not a string.
        if (json != null)
            return json.toString();
        return null;
    }


    @Override
    public JSONObject toJson() {
        // title and action are not written out; they are re-read from attr by createFromJson.
        return super.superToJson();
    }


    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Unparsable text and any failure in createFromJson both give null.
            return createFromJson(parent, new JSONObject(json));
        } catch (Throwable t) {
            return null;
        }
    }


    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Errors are swallowed and null returned; the two reads below must match those in
            // create.
            super.superCreateFromJson(parent, json);
            title = JsonUtil.getString(attr, "title");
            action = JsonUtil.getString(attr, "name");
            return this;
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
