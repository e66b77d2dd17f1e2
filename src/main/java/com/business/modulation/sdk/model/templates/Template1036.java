/*
 * Builds a template with a title, a type string and a list of Template1036Motion entries, all read
 * from the base's attr object after the base build or restore step. The motion list is held in
 * attr as a JSON string and decoded with Gson. Neither path checks the result, so the object comes
 * back even when every field is null. Serialization uses the base class only.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.Template1036Motion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Template1036 extends TemplateBase {
    public String title ;
    public String type ;
    public List<Template1036Motion> motion ;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if(json == null){
            return null ;
        }
        // Fields are read from this.attr, not the json argument, so they come after this call.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json) ;
        this.title = JsonUtil.getString(this.attr, "title") ;
        this.type = JsonUtil.getString(this.attr, "type") ;
        // Gson returns null for a null or empty string, so motion may be null and users must check
        // it. A malformed string throws JsonSyntaxException here, and create lets it through.
        this.motion = new Gson().fromJson(JsonUtil.getString(this.attr, "motion"), new TypeToken<List<Template1036Motion>>(){}.getType()) ;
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
     * Writes nothing extra for title, type or motion. createFromJson reads them from attr again.
     */
    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * A parse failure of jsonString, or of anything inside createFromJson, becomes null.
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
     * Every Throwable, including a malformed "motion" string, is caught and turned into null.
     */
    @Override
    public TemplateBase createFromJson(TemplateBase group, JSONObject json) {
        try {
            super.superCreateFromJson(group, json);
            this.title = JsonUtil.getString(this.attr, "title") ;
            this.type = JsonUtil.getString(this.attr, "type") ;
            this.motion = new Gson().fromJson(JsonUtil.getString(this.attr, "motion"), new TypeToken<List<Template1036Motion>>(){}.getType()) ;
            return this ;
        } catch (Throwable t) {
            return null ;
        }
    }

    /**
     * Always null here.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
