/*
 * Template model holding a list of Template1064Item parsed from the "data" array in attr. Both
 * build paths call the base setup first and then call Template1064Item.parse on
 * attr.optJSONArray("data"). toJson contributes only base data, so the list is recreated on every
 * rebuild.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.Template1064Item;
import com.business.modulation.sdk.request.UrlProvider;

import java.util.List;

import org.json.JSONObject;

public class Template1064 extends TemplateBase {
    public List<Template1064Item> itemList;

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Returns null, since this template has no grouped children.
        return null;
    }

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs,
                               int index, UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father, int templateid, int containerid, JSONObject json) {

        if (json == null) return null;
        superCreate(context, requestId, requestTs, responseTs,
                index, urlProvider, payload, father, templateid, containerid, json);

        // optJSONArray returns null for a missing or non-array "data" entry, and that null goes to
        // parse as is. Exceptions from parse escape create.
        itemList = Template1064Item.parse(attr.optJSONArray("data"));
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
            // Here any exception from parse is swallowed and the method returns null.
            itemList = Template1064Item.parse(attr.optJSONArray("data"));
            return this;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
