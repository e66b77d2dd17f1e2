/*
 * Builds a template with a title, an action label, an action and a calendar list of
 * Template1027Item entries, all read from the base's attr object after the base build or restore
 * step. The calendar is held in attr as a JSON string and decoded with Gson into a typed list.
 * Neither path rejects the result, so a null calendar still returns the object. Serialization is
 * left to the base class.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.Template1027Item;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Template1037 extends TemplateBase {
    public String title ;
    public String actionTitle ;
    public String action ;
    public List<Template1027Item> calendar ;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if(json == null){
            return null ;
        }
        // The four fields below read this.attr, not the json argument, so they must come after
        // this call.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json) ;

        this.title = JsonUtil.getString(this.attr, "title") ;
        this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
        this.action = JsonUtil.getString(this.attr, "action");
        // A null or empty "calendar" string gives a null list through Gson. A malformed one
        // throws, and create does not catch it.
        this.calendar = new Gson().fromJson(JsonUtil.getString(this.attr, "calendar"), new TypeToken<List<Template1027Item>>(){}.getType()) ;

        return this ;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if(json != null){
            return json.toString();
        }else{
            return null ;
        }
    }

    /**
     * No extra keys are written for the four fields. On restore they are taken from attr once
     * more.
     */
    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * A null or malformed string, or a failure further down, returns null.
     */
    @Override
    public TemplateBase createFromJsonString(TemplateBase group, String jsonString) {
        try {
            return createFromJson(group, new JSONObject(jsonString));
        } catch (Throwable t) {
            return null ;
        }
    }

    /**
     * Same reads as create, but any Throwable, such as a bad "calendar" string, ends in null
     * instead of propagating.
     */
    @Override
    public TemplateBase createFromJson(TemplateBase group, JSONObject json) {
        try {
            super.superCreateFromJson(group, json);
            this.title = JsonUtil.getString(this.attr, "title") ;
            this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
            this.action = JsonUtil.getString(this.attr, "action");
            this.calendar = new Gson().fromJson(JsonUtil.getString(this.attr, "calendar"), new TypeToken<List<Template1027Item>>(){}.getType()) ;

            return this ;
        } catch (Throwable t) {
            return null ;
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

}
