/*
 * Reads an image, a title and an action from attr into public fields once the inherited base setup
 * has processed the incoming JSON. The live-payload path is create, with request ids, timestamps,
 * index and container ids. The stored-JSON path runs createFromJsonString into createFromJson.
 * Both fill the same three fields from the same keys. Output JSON is whatever superToJson yields,
 * and any failure while rebuilding leads to null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1018  extends TemplateBase {

    public String image;

    public String title;

    public String action;


    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);

        // These reads depend on attr, so they must stay below the superCreate call.
        image = JsonUtil.getString(attr, "image");
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "action");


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
            // A parse error from the string ends in the null below instead of reaching the caller.
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);

            image = JsonUtil.getString(attr, "image");
            title = JsonUtil.getString(attr, "title");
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
