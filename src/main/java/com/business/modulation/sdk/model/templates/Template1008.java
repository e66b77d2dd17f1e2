/*
 * Model for an image template that has a title, an action, an optional tag (show_tag, tag_text and
 * tag_bg_color) and an int membership_type. Both construction paths run their base call and then
 * the private initData, so all seven keys are read in one place. Serialization goes only through
 * superToJson, so these fields are not written by this class.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1008 extends TemplateBase {

    public String image;
    public String title;
    public String action;
    public boolean show_tag;
    public String tag_text;
    public String tag_bg_color;
    public int membership_type;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index
            , UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json returns null before superCreate runs, so callers must handle a null result.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index
                , urlProvider, payload, father, templateid, containerid, json);
        // This call has no try, so an exception from initData reaches the caller of create.
        // createFromJson instead returns null in that case.
        this.initData();
        return this;
    }

    @Override
    public String toJsonString() {
        // Returns null rather than the text "null" when the base produces no object.
        JSONObject obj = toJson();
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonStr) {
        try {
            // Parse errors from the JSONObject constructor and failures inside createFromJson both
            // produce null.
            return createFromJson(parent, new JSONObject(jsonStr));
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            superCreateFromJson(parent, jsonObject);
            // An exception partway through initData is caught below, so null is returned with some
            // fields already assigned.
            this.initData();
            return this;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Must run after attr is set by the base call. It mixes string, boolean and int helpers from
     * JsonUtil, so a new field needs the matching getter for its type.
     */
    private void initData() {
        this.image = JsonUtil.getString(this.attr, "image");
        this.title = JsonUtil.getString(this.attr, "title");
        this.action = JsonUtil.getString(this.attr, "action");
        this.show_tag = JsonUtil.getBoolean(this.attr, "show_tag");
        this.tag_text = JsonUtil.getString(this.attr, "tag_text");
        this.tag_bg_color = JsonUtil.getString(this.attr, "tag_bg_color");
        this.membership_type = JsonUtil.getInt(this.attr, "membership_type");
    }

    /**
     * Returns null for every input, so there is no converted group list.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
