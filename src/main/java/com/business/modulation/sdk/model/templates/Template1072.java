/*
 * Builds a template node that, after the TemplateBase step, fills twelve public fields from the
 * inherited attr object through initData. create handles request data and createFromJson handles
 * stored JSON, reached directly or through createFromJsonString. Both paths call initData only
 * after the base step, so both read attr in the same state. Each returns this same instance, and
 * failures on the JSON paths return null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1072 extends TemplateBase {
    public String name;
    public int perSend;
    public long startTime;
    public long endTime;
    public int activityType;
    public int usedMax;
    public int id;
    public long num;
    public String title;
    public String action;
    public String activity_id;
    public int month_day;

    /**
     * Shared by both build paths, so key names live in one place; it must run after the base step
     * has prepared attr.
     */
    private void initData() {
        name = JsonUtil.getString(attr, "name");
        // JSON keys in snake_case map to camelCase fields, for example per_send to perSend and
        // activity_type to activityType, while activity_id and month_day keep their key names.
        perSend = JsonUtil.getInt(attr, "per_send");
        startTime = JsonUtil.getLong(attr, "start_time");
        endTime = JsonUtil.getLong(attr, "end_time");
        activityType = JsonUtil.getInt(attr, "activity_type");
        usedMax = JsonUtil.getInt(attr, "used_max");
        // id and month_day are read as int, whereas num is read as long.
        id = JsonUtil.getInt(attr, "id");
        num = JsonUtil.getLong(attr, "num");
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "action");
        activity_id = JsonUtil.getString(attr, "activity_id");
        month_day = JsonUtil.getInt(attr, "month_day");
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload, TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        // A null json returns null before superCreate, leaving this instance unchanged.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // initData runs only once superCreate returns, so its reads see the attr left by that
        // call.
        initData();
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // toJson returning null yields null here.
        return jsonObj != null ? jsonObj.toString() : null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return createFromJson(parent, jsonObject);
        } catch (Throwable e) {
            // Both a bad string and any Throwable from createFromJson show up only as null.
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            initData();
            return this;
        } catch (Throwable e) {
            // A throw from superCreateFromJson or from initData does not undo fields already set,
            // so the instance may be partly filled.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // The result is null rather than an empty list.
        return null;
    }
}
