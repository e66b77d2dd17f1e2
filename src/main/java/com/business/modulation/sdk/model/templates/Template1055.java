/*
 * Template model for a record with title, type, kcal, unit and image strings, a meal list and a
 * track_id, all read from attr. The base setup runs first, then the plain strings are copied. The
 * "meal" value is fetched as a string and decoded by Gson into a list of Template1055Meal. create
 * and createFromJson perform identical reads, and toJson writes only the base data.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.Template1055Meal;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Template1055 extends TemplateBase {
    public String title;
    public String type;
    public String kcal;
    public String unit;
    public String image;
    /**
     * Decoded from the JSON text stored under "meal". It is null when that text is null, since
     * Gson returns null for null input.
     */
    public List<Template1055Meal> meal;
    public String track_id;

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);
        title = JsonUtil.getString(attr, "title");
        type = JsonUtil.getString(attr, "type");
        kcal = JsonUtil.getString(attr, "kcal");
        unit = JsonUtil.getString(attr, "unit");
        image = JsonUtil.getString(attr, "image");
        // The anonymous TypeToken subclass keeps the generic List element type at runtime, so Gson
        // builds Template1055Meal objects and not maps. Malformed text makes Gson throw; that
        // exception escapes create but becomes a null return in createFromJson.
        meal = new Gson().fromJson(JsonUtil.getString(attr, "meal"), new TypeToken<List<Template1055Meal>>() {
        }.getType());
        track_id = JsonUtil.getString(attr, "track_id");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jo = toJson();
        return jo != null ? jo.toString() : null;
    }

    @Override
    public JSONObject toJson() {
        return superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String str) {
        try {
            JSONObject jo = new JSONObject(str);
            return createFromJson(parent, jo);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jo) {
        try {
            superCreateFromJson(parent, jo);
            title = JsonUtil.getString(attr, "title");
            type = JsonUtil.getString(attr, "type");
            kcal = JsonUtil.getString(attr, "kcal");
            unit = JsonUtil.getString(attr, "unit");
            image = JsonUtil.getString(attr, "image");
            // If this step fails, title through image are already set and track_id is not updated
            // before null is returned.
            meal = new Gson().fromJson(JsonUtil.getString(attr, "meal"), new TypeToken<List<Template1055Meal>>() {
            }.getType());
            track_id = JsonUtil.getString(attr, "track_id");
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
