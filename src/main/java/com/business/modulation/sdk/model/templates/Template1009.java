/*
 * Model for a vertical group template whose header carries an image, a title, an actionTitle and
 * an action from attr. It extends TemplateVerticalGroup and does not override
 * optionalConvertGroup, so it uses the inherited behavior. create and createFromJson each run
 * their base call and then read the same four keys. toJson returns only superToJson output.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalGroup;
import com.business.modulation.sdk.util.JsonUtil;

import org.json.JSONObject;

public class Template1009 extends TemplateVerticalGroup {

    public String image;
    public String title;
    public String actionTitle;
    public String action;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index
            , UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {

        // A null json returns null before superCreate runs, so callers must handle a null result.
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index
                , urlProvider, payload, father, templateid, containerid, json);
        // Reads come after the base call and are repeated in createFromJson. Keep both lists of
        // keys in step when adding a field.
        this.image = JsonUtil.getString(this.attr, "image");
        this.title = JsonUtil.getString(this.attr, "title");
        this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
        this.action = JsonUtil.getString(this.attr, "action");
        return this;
    }

    @Override
    public String toJsonString() {
        // Returns null rather than the text "null" when the base produces no object.
        JSONObject obj = toJson();
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonStr) {
        try {
            // A malformed string makes the JSONObject constructor throw, and the catch turns that
            // into a null result.
            return createFromJson(parent, new JSONObject(jsonStr));
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            // Fields are assigned onto this instance, so a failure partway through leaves it
            // partly filled although null is returned.
            superCreateFromJson(parent, jsonObject);
            this.image = JsonUtil.getString(this.attr, "image");
            this.title = JsonUtil.getString(this.attr, "title");
            this.actionTitle = JsonUtil.getString(this.attr, "actionTitle");
            this.action = JsonUtil.getString(this.attr, "action");
            return this;
        } catch (Throwable t) {
        }
        return null;
    }
}
