package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.b.c.TemplateListener;
import com.business.modulation.sdk.d.AttrUtils;
import com.business.modulation.sdk.b.d.TemplateStyle;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

/**
 * Data model for template 1041. It carries a title and an action, both read from the template's
 * attr values.
 */
public class Template1041 extends TemplateBase {
    public String title;
    public String action;
    @Override
    public TemplateBase create(Context context, String pageId, long pageCode, long dataVersion,
                               int position, TemplateListener listener, TemplateStyle style,
                               TemplateBase parent, int groundWidth, int groundHeight, JSONObject json) {

        // A null json yields null, and this instance is left untouched.
        if (json == null) {
            return null;
        } else {
            superCreate(context, pageId, pageCode, dataVersion, position, listener, style, parent, groundWidth, groundHeight, json);
            // attr is read only after superCreate has run with this json.
            title = AttrUtils.getString(attr, "title");
            // The action value comes from the "name" key, not an "action" key.
            action = AttrUtils.getString(attr, "name");
            return this;
        }
    }


    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if (json!=null) {
            return json.toString();
        } else {
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        // Any failure, including a malformed string, yields null instead of throwing.
        try {
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Any Throwable from the base parse or the attr reads makes this return null.
            super.superCreateFromJson(parent, json);
            title = AttrUtils.getString(attr, "title");
            action = AttrUtils.getString(attr, "name");
        } catch (Throwable t) {
            return null;
        }
        return this;
    }
}
