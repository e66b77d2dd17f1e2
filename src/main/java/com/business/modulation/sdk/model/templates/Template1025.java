/*
 * Models a template node with an image, title and action, a tag described by a visibility flag,
 * text and background colour, and an integer membership type. All seven values come from the
 * inherited attr. create and createFromJson both run their base setup and then initData, so either
 * path fills the same fields. toJson returns only what superToJson builds.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1025 extends TemplateBase {
    public String image;
    public String title;
    public String action;
    public boolean show_tag;
    public String tag_text;
    public String tag_bg_color;
    public int membership_type;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before the base call, so nothing is changed.
        if (json == null) {
            return null;
        }

        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Runs after superCreate because initData reads attr, not the json argument.
        initData();
        return this;
    }

    /**
     * show_tag is read through getBoolean and membership_type through getInt, the rest as strings;
     * what a missing key yields is decided by JsonUtil.
     */
    private void initData() {
        image = JsonUtil.getString(attr, "image");
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "action");
        show_tag = JsonUtil.getBoolean(attr,"show_tag");
        tag_text = JsonUtil.getString(attr,"tag_text");
        tag_bg_color = JsonUtil.getString(attr,"tag_bg_color");
        membership_type = JsonUtil.getInt(attr,"membership_type");
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        // A null from toJson is passed on as null.
        if (json != null)
            return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // The seven fields are not serialized here; they are rebuilt from attr by initData on
        // createFromJson.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Text JSONObject cannot parse, or any failure below, ends as null.
            return createFromJson(parent, new JSONObject(json));
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Any Throwable is swallowed and null returned, possibly after some fields were
            // already reassigned.
            super.superCreateFromJson(parent, json);
            initData();
            return this;
        } catch (Throwable t) {

        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
