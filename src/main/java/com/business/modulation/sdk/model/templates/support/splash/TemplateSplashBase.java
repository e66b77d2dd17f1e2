/*
 * Builds a splash template from server JSON on top of TemplateBase, then reads the splash fields
 * from the inherited attr object. Two paths fill the same fields: create for a fresh response, and
 * createFromJsonString or createFromJson for a stored string. createFromJsonString only parses the
 * text and hands off to createFromJson. Serialization goes wholly through the base class.
 */
package com.business.modulation.sdk.model.templates.support.splash;

import android.content.Context;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class TemplateSplashBase extends TemplateBase {

    public String activity_id;
    public long begin_time;
    public long end_time;
    /**
     * Gson fills this from the material_object value, which is first fetched as a string and then
     * decoded as a JSON array.
     */
    public List<MaterialObject> material_object;
    public long duration_time;
    public long show_times;


    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json yields null before any base-class setup runs.
        if (json == null) {
            return null;
        }
        // Base setup comes before the attr reads below.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        activity_id = JsonUtil.getString(attr, "activity_id");
        begin_time = JsonUtil.getLong(attr, "begin_time");
        end_time = JsonUtil.getLong(attr, "end_time");
        Gson gson = new Gson();
        String templates = JsonUtil.getString(attr, "material_object");
        // The anonymous TypeToken subclass keeps the List<MaterialObject> element type, which a
        // plain List.class would lose to erasure.
        Type type = new TypeToken<List<MaterialObject>>() {
        }.getType();
        // A Gson parse error is not caught here, unlike in createFromJson.
        material_object = gson.fromJson(templates, type);
        duration_time = JsonUtil.getLong(attr, "duration_time");
        show_times = JsonUtil.getLong(attr, "show_times");
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject cache = toJson();
        if (cache != null) {
            return cache.toString();
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        // Adds nothing of its own, so the splash fields leave only through whatever the base class
        // writes out.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return createFromJson(parent, jsonObject);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            superCreateFromJson(parent, jsonObject);
            activity_id = JsonUtil.getString(attr, "activity_id");
            begin_time = JsonUtil.getLong(attr, "begin_time");
            end_time = JsonUtil.getLong(attr, "end_time");
            Gson gson = new Gson();
            String templates = JsonUtil.getString(attr, "material_object");
            Type type = new TypeToken<List<MaterialObject>>() {
            }.getType();
            material_object = gson.fromJson(templates, type);
            duration_time = JsonUtil.getLong(attr, "duration_time");
            show_times = JsonUtil.getLong(attr, "show_times");
            return this;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
