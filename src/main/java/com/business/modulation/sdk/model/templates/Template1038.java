/*
 * Builds a vertical-group template and copies title, subTitle, actionTitle and action out of the
 * base's attr object after the base build or restore step. Unlike the items-checking group
 * templates, both paths return the object whether or not the group has any items. Serialization is
 * done by the base class alone, and optionalConvertGroup is overridden to return null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalGroup;

import java.util.List;

import org.json.JSONObject;

public class Template1038 extends TemplateVerticalGroup {
    public String title ;
    public String subTitle ;
    public String actionTitle ;
    public String action ;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, final TemplateBase father, int templateid, int containerid, final JSONObject json) {
        if(json == null){
            return null ;
        }
        // The fields below read this.attr, not the json argument, so they must come after this
        // call.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json) ;
        this.title = JsonUtil.getString(this.attr, "title");
        this.subTitle = JsonUtil.getString(this.attr, "subTitle");
        this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
        this.action = JsonUtil.getString(this.attr, "action");

        // Returned even when the items list is empty and all four strings are null.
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
     * Nothing is added for the four string fields. createFromJson reads them back from attr.
     */
    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * A null or malformed jsonString throws inside the try and returns null.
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
     * Any Throwable from the base restore or the reads becomes null. There is no items check on
     * this path either.
     */
    @Override
    public TemplateBase createFromJson(TemplateBase group, JSONObject json) {
        try {
            super.superCreateFromJson(group, json);
            this.title = JsonUtil.getString(this.attr, "title");
            this.subTitle = JsonUtil.getString(this.attr, "subTitle");
            this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
            this.action = JsonUtil.getString(this.attr, "action");

            return this ;
        } catch (Throwable t) {
            return null ;
        }
    }

    /**
     * Always null for this template.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

}
