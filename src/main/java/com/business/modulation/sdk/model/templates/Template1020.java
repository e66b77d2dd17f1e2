/*
 * Fills eight display strings from attr through initData: background image, image, content,
 * action, title and three colors. Both creation paths call initData after their base setup. Most
 * fields share the name of their key, but bg_image is read from the key "bgImg", so input must
 * carry that key for the background image. Serialization goes through superToJson alone, and
 * rebuild failures return null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1020  extends TemplateBase {

    public String bg_image;

    public String image;

    public String content;

    public String action;

    public String title;

    public String bg_color;

    public String text_color;

    public String tag_text_color;

    private void initData(){

        // The key differs from the field name. Renaming the field does not change which key is
        // read.
        bg_image = JsonUtil.getString(attr, "bgImg");
        image = JsonUtil.getString(attr, "image");
        content = JsonUtil.getString(attr, "content");
        action = JsonUtil.getString(attr, "action");
        title = JsonUtil.getString(attr, "title");
        bg_color = JsonUtil.getString(attr, "bg_color");
        text_color = JsonUtil.getString(attr, "text_color");
        tag_text_color = JsonUtil.getString(attr, "tag_text_color");
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Runs after superCreate so that attr is read only once the base has handled this json.
        initData();

        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if (null != json) return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        try {
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);

            // If initData throws, the catch below returns null even though some fields may already
            // be set.
            initData();

            return this;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Always null for this template.
        return null;
    }
}
