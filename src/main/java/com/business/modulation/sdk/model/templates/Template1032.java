/*
 * Models a template node holding an image and an action, both read from the inherited attr once
 * the base setup has run. create, with the full request context, and createFromJson, with only a
 * parent, each repeat the same two reads. Keys or fields added later must be handled in both.
 * Serialization goes through superToJson alone.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1032 extends TemplateBase {

    public String image;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before the base call, so nothing changes.
        if(json==null)
            return null;

        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);


        // These reads use attr and so must come after superCreate.
        image = JsonUtil.getString(attr, "image");
        action = JsonUtil.getString(attr,"action");


        return this;
    }


    @Override
    public String toJsonString() {
        JSONObject json= toJson();
        // A null from toJson is returned as null.
        if( json!=null )
            return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // image and action are not written out; they are re-read from attr by createFromJson.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Unparsable text, or any failure in createFromJson, gives null.
            return createFromJson( parent, new JSONObject(json) );
        } catch(Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Errors are swallowed and null returned; the two reads below mirror those in create
            // and must be kept matching.
            super.superCreateFromJson( parent, json );
            image = JsonUtil.getString(attr, "image");
            action = JsonUtil.getString(attr,"action");
            return this;
        } catch(Throwable t) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
