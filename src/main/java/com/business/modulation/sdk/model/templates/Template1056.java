/*
 * Template model holding image and action strings, an activity_id, two long values begin_time and
 * end_time, and an int show_times, all read from attr. Both build paths run the base setup and
 * then the same six reads. toJson relies on superToJson alone, so these values come back only by
 * re-reading attr on rebuild.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1056 extends TemplateBase {
    public String image;
    public String action;
    public String activity_id;
    /**
     * Filled through JsonUtil.getLong and kept as a raw long. The code applies no unit conversion
     * or range check to begin_time or end_time.
     */
    public long begin_time;
    public long end_time;
    /**
     * Read with getInt. This class never compares it with begin_time or end_time.
     */
    public int show_times;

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

        image = JsonUtil.getString(attr, "image");
        action = JsonUtil.getString(attr, "action");
        activity_id = JsonUtil.getString(attr, "activity_id");
        // These reads need attr from superCreate, so they must stay after it. Exceptions here are
        // not caught in create.
        begin_time = JsonUtil.getLong(attr, "begin_time");
        end_time = JsonUtil.getLong(attr, "end_time");
        show_times = JsonUtil.getInt(attr, "show_times");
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
            image = JsonUtil.getString(attr, "image");
            action = JsonUtil.getString(attr, "action");
            activity_id = JsonUtil.getString(attr, "activity_id");
            begin_time = JsonUtil.getLong(attr, "begin_time");
            end_time = JsonUtil.getLong(attr, "end_time");
            // Uses the same key set as create, so the two paths stay in step.
            show_times = JsonUtil.getInt(attr, "show_times");
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
