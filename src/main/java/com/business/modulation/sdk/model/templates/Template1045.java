/*
 * Builds a template holding an image, a title and an action, each read from the base's attr object
 * after the base build or restore step. No field is required, so the object is returned even when
 * all three are null. Serialization is delegated entirely to the base class.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

public class Template1045 extends TemplateBase {
    public String image;
    public String title ;
    public String action ;

    /**
     * A null json returns null. Otherwise the object is always returned, and nothing here catches
     * exceptions from the base call or the reads.
     */
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if(json == null){
            return null ;
        }
        // The fields below read this.attr, so this call comes first.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json) ;
        this.image = JsonUtil.getString(this.attr, "image");
        this.title = JsonUtil.getString(this.attr, "title");
        this.action = JsonUtil.getString(this.attr, "action");

        return this ;
    }

    /**
     * Null from toJson gives a null string.
     */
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
     * image, title and action are not written out separately. createFromJson reads them from attr
     * again.
     */
    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * A null or malformed string, or any failure in createFromJson, returns null.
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
     * Catches every Throwable and returns null. With no throw, the instance is returned whatever
     * the field values are.
     */
    @Override
    public TemplateBase createFromJson(TemplateBase group, JSONObject json) {
        try {
            super.superCreateFromJson(group, json);

            this.image = JsonUtil.getString(this.attr, "image");
            this.title = JsonUtil.getString(this.attr, "title");
            this.action = JsonUtil.getString(this.attr, "action");

            return this ;
        } catch (Throwable t) {
            return null ;
        }
    }

    /**
     * Always null.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

}
