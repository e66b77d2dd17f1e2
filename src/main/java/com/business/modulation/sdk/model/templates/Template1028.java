/*
 * Models a template node with a background image, a title, a subtitle and an action with its
 * label, all read from the inherited attr. create and createFromJson both run their base setup and
 * then initData, so the five fields are filled the same way on either path. Output is left to
 * superToJson, and the fields are rebuilt from attr on the way back in.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1028 extends TemplateBase {

    public String bg_image;
    public String title;
    public String subTitle;


    public String action;
    public String actionTitle;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if(json==null)
            return null;
        // A null json returns null before base state is touched.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Must follow superCreate, since initData reads attr and not the json argument.
        initData();
        return this;
    }

    /**
     * Overwrites all five fields on every call; the image comes from the "bg_image" key.
     */
    private void initData() {

        bg_image = JsonUtil.getString(attr, "bg_image");
        title = JsonUtil.getString(attr, "title");
        subTitle = JsonUtil.getString(attr, "subTitle");

        action = JsonUtil.getString(attr,"action");
        actionTitle = JsonUtil.getString(attr,"actionTitle");
    }

    @Override
    public String toJsonString() {
        JSONObject json= toJson();
        // A null from toJson yields null rather than the text "null".
        if( json!=null )
            return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // None of the five fields is added here; createFromJson re-derives them from attr.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Unparsable text, or any failure further in, ends as a null return.
            return createFromJson( parent, new JSONObject(json) );
        } catch(Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // A failure in the base call or initData is swallowed and null returned, though some
            // fields may already have been reassigned.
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
