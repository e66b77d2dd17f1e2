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
    public TemplateBase create(Context context, String templateType, long templateId, long timestamp, int displayOrder,
                               UrlProvider urlProvider, ModulationPayload externalArgs, TemplateBase parentTemplate,
                               int subIndex, int pageNo, JSONObject jsonObject) {
        // A null jsonObject returns null before superCreate runs, so nothing on this instance
        // changes.
        if (jsonObject == null) {
            return null;
        }
        super.superCreate(context, templateType, templateId, timestamp, displayOrder, urlProvider, externalArgs, parentTemplate, subIndex, pageNo, jsonObject);
        initData();
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObj = toJson();
        return jsonObj != null ? jsonObj.toString() : null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    /**
     * Any Throwable from parsing or from createFromJson becomes null, so callers cannot tell
     * malformed text from a failed populate.
     */
    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return createFromJson(parent, jsonObject);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        // Returns null on any Throwable, but whatever superCreateFromJson changed before the throw
        // stays on this instance.
        try {
            super.superCreateFromJson(parent, jsonObject);
            initData();
            return this;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Always null, never an empty list, so callers must null-check.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    private void initData() {
    }
}
