/*
 * Builds an entry with content, an action, a tag list, an image list and a release time, all read
 * from the base's attr object once the base build or restore step has run. Both lists are held in
 * attr as JSON strings and decoded with Gson. release_time comes from optLong. Either path returns
 * null instead of the object when the image list is null or empty. Serialization goes through the
 * base class alone.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.TagItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Template1035 extends TemplateBase {
    public String content ;
    public String action ;
    public List<TagItem> tags1 ;
    public List<String> images ;
    /**
     * Filled with optLong, which gives 0 when the key is absent or not numeric, so 0 means no
     * usable time.
     */
    public long release_time ;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if(json == null){
            return null ;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json) ;

        // A fresh Gson is made for each call. Gson returns null for a null or empty string, so a
        // missing list key leaves that field null. A malformed list string throws
        // JsonSyntaxException, which create does not catch.
        Gson gson = new Gson() ;
        this.content = JsonUtil.getString(this.attr, "content") ;
        this.action = JsonUtil.getString(this.attr, "action") ;
        this.tags1 = gson.fromJson(JsonUtil.getString(this.attr, "tags1"), new TypeToken<List<TagItem>>(){}.getType()) ;
        this.images = gson.fromJson(JsonUtil.getString(this.attr, "images"),  new TypeToken<List<String>>(){}.getType()) ;
        this.release_time = this.attr.optLong("release_time") ;

        // an entry without images is dropped
        if(this.images != null && !this.images.isEmpty()){
            return this ;
        }else{
            return null ;
        }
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

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * Any failure, including a null or malformed string, ends in null.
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
     * Unlike create, a malformed "tags1" or "images" string is caught here and gives null. A
     * missing or empty image list also gives null after the fields have been set on this instance.
     */
    @Override
    public TemplateBase createFromJson(TemplateBase group, JSONObject json) {
        try {
            super.superCreateFromJson(group, json);

            Gson gson = new Gson() ;
            this.content = JsonUtil.getString(this.attr, "content") ;
            this.action = JsonUtil.getString(this.attr, "action") ;
            this.tags1 = gson.fromJson(JsonUtil.getString(this.attr, "tags1"), new TypeToken<List<TagItem>>(){}.getType()) ;
            this.images = gson.fromJson(JsonUtil.getString(this.attr, "images"),  new TypeToken<List<String>>(){}.getType()) ;
            this.release_time = this.attr.optLong("release_time") ;

            if(this.images != null && !this.images.isEmpty()){
                return this ;
            }else{
                return null ;
            }
        } catch (Throwable t) {
            return null ;
        }
    }

    /**
     * Always returns null in this class.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
