/*
 * Models a template node carrying a title, an action with its label, and eight FloatingCard
 * objects. create and createFromJson both run their base setup and then initData. initData reads
 * the plain strings from attr and hands each card entry, fetched as a string, to Gson for
 * decoding. Only superToJson produces output, so the cards are rebuilt from attr rather than
 * written back. A decoding error surfaces differently on the two paths: create lets it propagate,
 * while createFromJson turns it into null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Template1024 extends TemplateBase {

    public String title;
    public FloatingCard silverex_to_silver_info;
    public FloatingCard silverex_to_gold_info;
    public FloatingCard silver_to_silver_info;
    public FloatingCard silver_to_gold_info;
    public FloatingCard goldex_to_silver_info;
    public FloatingCard goldex_to_gold_info;
    public FloatingCard gold_to_silver_info;
    public FloatingCard gold_to_gold_info;
    public String action;
    public String actionTitle;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before the base call, so no state changes.
        if (json == null) {
            return null;
        }

        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Must run after superCreate, because every value it sets is read from attr.
        initData();

        return this;
    }

    private void initData() {
        // With no attr every field keeps its previous value, null on a fresh object, and nothing
        // is thrown.
        if (attr == null) return;
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr, "action");
        actionTitle = JsonUtil.getString(attr, "actionTitle");

        // A fresh Gson decodes each card string into a FloatingCard through an anonymous
        // TypeToken; Gson gives null for null or empty text and throws JsonSyntaxException for
        // malformed text.
        silverex_to_silver_info = new Gson().fromJson(JsonUtil.getString(attr, "silverex_to_silver_info"),
                new TypeToken<FloatingCard>() {
                }.getType());
        silverex_to_gold_info = new Gson().fromJson(JsonUtil.getString(attr, "silverex_to_gold_info"),
                new TypeToken<FloatingCard>() {
                }.getType());
        silver_to_silver_info = new Gson().fromJson(JsonUtil.getString(attr, "silver_to_silver_info"),
                new TypeToken<FloatingCard>() {
                }.getType());
        silver_to_gold_info = new Gson().fromJson(JsonUtil.getString(attr, "silver_to_gold_info"),
                new TypeToken<FloatingCard>() {
                }.getType());

        // Cards are decoded one after another, so a failure part way leaves the earlier cards
        // newly set and the later ones with their old values.
        goldex_to_silver_info = new Gson().fromJson(JsonUtil.getString(attr, "goldex_to_silver_info"),
                new TypeToken<FloatingCard>() {
                }.getType());
        goldex_to_gold_info = new Gson().fromJson(JsonUtil.getString(attr, "goldex_to_gold_info"),
                new TypeToken<FloatingCard>() {
                }.getType());
        gold_to_silver_info = new Gson().fromJson(JsonUtil.getString(attr, "gold_to_silver_info"),
                new TypeToken<FloatingCard>() {
                }.getType());
        gold_to_gold_info = new Gson().fromJson(JsonUtil.getString(attr, "gold_to_gold_info"),
                new TypeToken<FloatingCard>() {
                }.getType());

    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        // A null from toJson is returned as null.
        if (json != null)
            return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // None of the eleven fields is added here; they come back only by re-reading attr in
        // initData.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Unparsable text, or any failure in createFromJson, gives null.
            return createFromJson(parent, new JSONObject(json));
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // A Gson or base failure is swallowed here and null returned, even if some fields were
            // already assigned.
            super.superCreateFromJson(parent, json);
            initData();
            return this;
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
