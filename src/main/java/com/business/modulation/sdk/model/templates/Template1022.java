/*
 * Models a template node holding a background image and an action string, both read from the
 * inherited attr. create and createFromJson each run their base setup and then initData, so both
 * entry paths fill the two fields the same way. Output is left entirely to superToJson.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1022 extends TemplateBase {

    public String bg_image;
    public String action;


    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json returns null before the base call, so neither base state nor fields change;
        // createFromJson has no such check and passes its json straight to the base.
        if(json==null)
            return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // initData must come after superCreate because it reads attr, not the json argument.
        initData();
        return this;
    }

    /**
     * Overwrites both fields on every call, so a key missing from attr replaces any earlier value
     * with whatever JsonUtil returns for it; the image comes from the "bgImg" key.
     */
    private void initData() {
        bg_image = JsonUtil.getString(attr, "bgImg");
        action = JsonUtil.getString(attr,"action");

    }

    @Override
    public String toJsonString() {
        JSONObject json= toJson();
        // A null from toJson is returned as null, not as the text "null".
        if( json!=null )
            return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // bg_image and action are not written here; they are re-derived from attr when
        // createFromJson runs initData.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Text that JSONObject cannot parse, and any error further down, ends as a null
            // return.
            return createFromJson( parent, new JSONObject(json) );
        } catch(Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Any Throwable from the base call or initData is swallowed and null returned, though
            // this object may already have been partly changed.
            super.superCreateFromJson( parent, json );
            initData();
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
