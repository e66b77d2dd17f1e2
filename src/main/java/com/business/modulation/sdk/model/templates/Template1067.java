/*
 * Holds one template node that is built either from request data through create or from stored
 * JSON through createFromJson and createFromJsonString, and is written back through toJson and
 * toJsonString. Both build paths run the TemplateBase step first and then initData. Each returns
 * this same instance rather than a new object. The JSON paths report failure as a null result
 * instead of throwing.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

public class Template1067 extends TemplateBase {
    public int id;
    public String name;
    public String imageUrl;
    public int stocks;
    public float price;
    public int goodsType;
    public String mark;
    public String targetUrl;
    public int exchanged;
    public String message;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload, TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        // A null json returns null before superCreate runs, so nothing on this instance
        // changes.
        if (json == null) {
            return null;
        }
        // The base class step runs before initData here, the same order createFromJson uses, so
        // both paths finish with the same sequence.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        initData();
        // The receiver itself is returned, so the caller keeps working with the object it called
        // create on.
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        // When toJson yields null, null is returned rather than the text "null".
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
            // Any Throwable, whether from parsing the string or from createFromJson, becomes null,
            // so a null result does not say which step failed.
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
            // Nothing assigned before the throw is rolled back, so this instance may hold partial
            // state even though null is returned.
            return null;
        }
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    private void initData() {
    }
}
