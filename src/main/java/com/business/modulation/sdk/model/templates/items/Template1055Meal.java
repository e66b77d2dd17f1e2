/*
 * Meal template that reads icon, name, unit, weight and action from the inherited attr object once
 * the base class has set itself up. The base setup runs either from a fresh response in create or
 * from saved JSON in createFromJson. Serialization is left wholly to the base through superToJson,
 * and optionalConvertGroup returns null, so the meal is not expanded into rows.
 */
package com.business.modulation.sdk.model.templates.items;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class Template1055Meal extends TemplateBase {
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("unit")
    public String unit;
    @SerializedName("weight")
    public String weight;
    @SerializedName("action")
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId,
                               long requestTs, long responseTs, int index, UrlProvider urlProvider,
                               ModulationPayload payload, TemplateBase father, int templateid,int containerid,
                               JSONObject json) {
        if (json == null) {
            return null;
        }
        // The five fields are read from attr only after superCreate has run, so they take whatever
        // attr holds once the base setup has finished.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father,templateid,containerid, json);
        icon = JsonUtil.getString(attr, "icon");
        name = JsonUtil.getString(attr, "name");
        unit = JsonUtil.getString(attr, "unit");
        weight = JsonUtil.getString(attr, "weight");
        action = JsonUtil.getString(attr, "action");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObject = toJson();
        if (jsonObject != null) {
            return jsonObject.toString();
        } else {
            // A null from toJson is passed on as a null string instead of causing an exception.
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase defBase, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return createFromJson(defBase, jsonObject);
        } catch (Throwable e) {

        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase defBase, JSONObject jsonObject) {
        try {
            superCreateFromJson(defBase, jsonObject);
            icon = JsonUtil.getString(attr, "icon");
            name = JsonUtil.getString(attr, "name");
            unit = JsonUtil.getString(attr, "unit");
            weight = JsonUtil.getString(attr, "weight");
            action = JsonUtil.getString(attr, "action");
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
