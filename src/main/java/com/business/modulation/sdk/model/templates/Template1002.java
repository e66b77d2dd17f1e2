/*
 * Model for a template that carries a title and an action string, both read from attr. It is built
 * either from a response object through create, which calls superCreate, or from a stored JSON
 * form through createFromJson, which calls superCreateFromJson. Both paths then read the same
 * keys. Serialization delegates entirely to superToJson, so the two fields here are not written by
 * toJson.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1002 extends TemplateBase {

    public String title;
    public String action;

    /**
     * A null json returns null before superCreate runs, so callers must handle a null result.
     */
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index
            , UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index
                , urlProvider, payload, father, templateid, containerid, json);
        // These reads come after the base call, and createFromJson repeats them, so keep the two
        // lists of keys in step when adding a field.
        this.title = JsonUtil.getString(this.attr, "title");
        this.action = JsonUtil.getString(this.attr, "name");
        return this;
    }

    @Override
    public String toJsonString() {
        // Returns null rather than the text "null" when the base produces no object.
        JSONObject obj = toJson();
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonStr) {
        // A malformed string makes the JSONObject constructor throw. The catch turns that, and any
        // failure inside createFromJson, into a null result.
        try {
            return createFromJson(parent, new JSONObject(jsonStr));
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            // Fields are written onto this instance, so a failure partway through leaves it partly
            // filled even though null is returned.
            superCreateFromJson(parent, jsonObject);
            this.title = JsonUtil.getString(this.attr, "title");
            this.action = JsonUtil.getString(this.attr, "name");
            return this;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns null for every input, so this template supplies no converted group list.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

}
