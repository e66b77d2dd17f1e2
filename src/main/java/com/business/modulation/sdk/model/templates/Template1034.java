/*
 * Turns a server JSON object, or a stored JSON string, into a vertical-group template, then copies
 * the title, actionTitle and action strings out of the base class's attr object. Both build paths
 * run the base step first and read the strings afterwards. Either path gives back null instead of
 * the object when the inherited items list is null or empty. Serialization goes through the base
 * class alone.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalGroup;

import org.json.JSONObject;

public class Template1034 extends TemplateVerticalGroup {
    public String title ;
    public String actionTitle ;
    public String action ;

    /**
     * A null json returns null before any base state is touched. Nothing in this method catches
     * exceptions, so anything thrown by the base call or by JsonUtil reaches the caller.
     */
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, final TemplateBase father, int templateid, int containerid, final JSONObject json) {
        if(json == null){
            return null ;
        }
        // The json argument is null-checked before this call. The fields below are read from
        // this.attr, so they must come after it.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json) ;

        this.title = JsonUtil.getString(this.attr, "title");
        this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
        this.action = JsonUtil.getString(this.attr, "action");

        // a group without child items is dropped
        if(this.items != null && this.items.size() > 0){
            return this;
        }else{
            return null ;
        }
    }

    /**
     * Gives null whenever toJson gives null, so callers must check before using the string.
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
     * Adds nothing for title, actionTitle or action. On restore, createFromJson reads them back
     * from attr, not from separate keys.
     */
    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * A null or malformed jsonString throws inside the try. That Throwable, or any other from
     * createFromJson, becomes a null result.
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
     * Follows the same steps as create, but through the base restore call. Any Throwable yields
     * null. When items is empty this instance has already been changed in place, even though the
     * method returns null.
     */
    @Override
    public TemplateBase createFromJson(TemplateBase group, JSONObject json) {
        try {
            super.superCreateFromJson(group, json);

            this.title = JsonUtil.getString(this.attr, "title");
            this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
            this.action = JsonUtil.getString(this.attr, "action");

            if(this.items != null && this.items.size() > 0){
                return this;
            }else{
                return null ;
            }
        } catch (Throwable t) {
            return null ;
        }
    }

}
