/*
 * Models a template node with a title, an action and a label for that action, all read from the
 * inherited attr after the base setup. create and createFromJson each repeat the same three reads
 * rather than sharing a helper. Adding or renaming a key therefore means editing both methods.
 * Serialization is only what superToJson produces, and optionalConvertGroup returns null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1027 extends TemplateBase {

    public String title;
    public String actionTitle;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before any base call, leaving this object unchanged.
        if (json == null) {
            return null;
        }

        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);

        // These reads must come after superCreate because they use attr rather than the json
        // argument.
        title = JsonUtil.getString(attr, "title");
        actionTitle = JsonUtil.getString(attr, "actionTitle");
        action = JsonUtil.getString(attr, "action");

        return this;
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
        // The three fields are not written separately; createFromJson recovers them from attr.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Text that JSONObject rejects, or any failure in createFromJson, becomes null.
            return createFromJson(parent, new JSONObject(json));
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Any Throwable is swallowed and null returned; the reads below mirror create and must
            // be kept in step with it.
            super.superCreateFromJson(parent, json);
            title = JsonUtil.getString(attr, "title");
            actionTitle = JsonUtil.getString(attr, "actionTitle");
            action = JsonUtil.getString(attr, "action");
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
