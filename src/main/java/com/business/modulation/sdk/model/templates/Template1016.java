/*
 * Maps nine attr keys onto public string fields of the same names through initData. Both creation
 * paths call initData right after their base setup step. Because the reads live in one helper, a
 * field added there is filled on the live-payload path and the serialized-JSON path alike.
 * Serialization is delegated to superToJson, and errors during a rebuild yield null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1016  extends TemplateBase {
    public String bg_image;

    public String pay_action;

    public String membership_describe;

    public String theme_color;

    public String due_time;

    public String pay_text;

    public String title;

    public String pay_dedution_text;

    public String pay_dedution_action;

    /**
     * Must run only after superCreate or superCreateFromJson, since every value comes from attr.
     * Each key matches its field name exactly, pay_dedution_text and pay_dedution_action included.
     */
    private void initData(){
        bg_image = JsonUtil.getString(attr, "bg_image");
        pay_action= JsonUtil.getString(attr, "pay_action");
        membership_describe= JsonUtil.getString(attr, "membership_describe");
        theme_color= JsonUtil.getString(attr, "theme_color");
        due_time= JsonUtil.getString(attr, "due_time");
        pay_text= JsonUtil.getString(attr, "pay_text");
        title= JsonUtil.getString(attr, "title");
        pay_dedution_text= JsonUtil.getString(attr, "pay_dedution_text");
        pay_dedution_action= JsonUtil.getString(attr, "pay_dedution_action");
    }
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Calling initData before the base step would read attr before this json had been passed
        // to the base class.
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
            // An exception from inside initData is also caught below, so the caller gets null even
            // though some fields may already be set.
            initData();
            return this;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
