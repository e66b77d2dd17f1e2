/*
 * Builds a view template whose name, display name, scene, subscene, channel, view type and view
 * params all come from the base's attr object. create and createFromJson run their matching base
 * setup and then read the same attr keys. So a key added to one must also be added to the other.
 * toJson writes only the base JSON, and the view fields are recovered later by reading attr again.
 */
package com.business.modulation.sdk.support.template.page;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Template whose attr holds name, display_name, scene, subscene, channel,
 * view_type and view_params.
 */
public class ViewTemplate extends TemplateBase {
    /**
     * Both factories fill these fields from attr. None of them is written by toJson.
     */
    public String name;
    public String displayName;
    public int scene;
    public int subscene;
    public String viewType;
    public String viewParams;

    @Override
    public TemplateBase create(Context context, String requestId,
                               long requestTs, long responseTs, int index,
                               UrlProvider urlProvider, ModulationPayload payload,
                               TemplateBase father,
                               int templateid, int containerid, JSONObject json) {
        if (null == json) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index,
                urlProvider, payload, father,
                templateid, containerid, json);

        name = JsonUtil.getString(attr, "name");
        displayName = JsonUtil.getString(attr, "display_name");
        // The value comes from attr, not from the request params, and is 0 when the key is absent.
        this.scene = attr.optInt("scene");
        this.subscene = attr.optInt("subscene");
        // channel is not declared in this class, so this overwrites the inherited TemplateBase
        // field with the channel value from attr.
        channel = JsonUtil.getString(attr, "channel");
        viewType = JsonUtil.getString(attr, "view_type");
        viewParams = JsonUtil.getString(attr, "view_params");

        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject jo = toJson();
        if (null != jo) {
            return jo.toString();
        }

        return null;
    }

    @Override
    public JSONObject toJson() {
        // No view fields are added here. createFromJson gets them back by reading attr, not from
        // keys of their own, so a round trip keeps them only if attr is part of the base JSON.
        JSONObject jo = super.superToJson();
        return jo;
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // A parse error in the string, or any other throwable, is caught here and yields null.
            return createFromJson(parent, new JSONObject(json));
        } catch (Throwable e) {
            // malformed input yields null
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            superCreateFromJson(parent, json);

            name = JsonUtil.getString(attr, "name");
            displayName = JsonUtil.getString(attr, "display_name");
            scene = attr.optInt("scene");
            subscene = attr.optInt("subscene");
            channel = JsonUtil.getString(attr, "channel");
            viewType = JsonUtil.getString(attr, "view_type");
            viewParams = JsonUtil.getString(attr, "view_params");

            return this;
        } catch (Throwable e) {
            // malformed input yields null
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
