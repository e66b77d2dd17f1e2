/*
 * Models a template node with a title, an action and an action label, all read from the inherited
 * attr after the base setup. create, with the full request context, and createFromJson, with just
 * a parent, each repeat the same three reads. A change to these keys must be made in both methods.
 * Only superToJson produces output.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1029 extends TemplateBase {

    public String title;
    public String action;
    public String actionTitle;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before the base call, so no state is touched.
        if(json==null)
            return null;

        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);

        // These reads use attr and therefore must follow superCreate.
        title = JsonUtil.getString(attr, "title");
        action = JsonUtil.getString(attr,"action");
        actionTitle = JsonUtil.getString(attr,"actionTitle");
        return this;
    }



    @Override
    public String toJsonString() {
        JSONObject json= toJson();
        // A null from toJson is passed on as null.
        if( json!=null )
            return json.toString();
        return null;
    }



    @Override
    public JSONObject toJson() {
        // The three fields are not serialized here; they come back from attr when createFromJson
        // runs.
        return super.superToJson();
    }



    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Unparsable text, or any failure inside createFromJson, gives null.
            return createFromJson( parent, new JSONObject(json) );
        } catch(Throwable t) {
            return null;
        }
    }



    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // Any Throwable is swallowed and null returned; the reads below must stay identical to
            // those in create.
            super.superCreateFromJson( parent, json );
            title = JsonUtil.getString(attr, "title");
            action = JsonUtil.getString(attr,"action");
            actionTitle = JsonUtil.getString(attr,"actionTitle");
            return this;
        } catch(Throwable t) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

}
