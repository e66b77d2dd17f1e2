/*
 * Models a template node whose settings come from a JSON "attr" object and whose children come
 * from a "templates" array. The node can be built in two ways. create fills it from a server
 * response, stamps a new random id and the request context, and then parses the children with this
 * node as their father. createFromJson restores it from the JSON that toJson wrote. toJson stores
 * only the shared base fields, the raw attr and the children, so name, display_name and the other
 * attr-derived fields are rebuilt from attr on restore rather than saved on their own. Both
 * builders fill this instance in place and return it.
 */
package com.business.modulation.sdk.model.templates.demo;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Template1 extends TemplateBase {
    public String name;
    public String display_name;
    /**
     * Holds the raw attr object; toJson writes this same object back, so attr keys that this class
     * never maps into fields still survive a save and restore.
     */
    private JSONObject attr;
    public int scene;
    public int subscene;
    public String channel;


    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json gives null rather than a half-built node, so callers must check the result
        // before using it.
        if (json == null) {
            return null;
        }
        this.templateid = templateid;
        this.containerid = containerid;
        // A new random id is made on every parse; createFromJson restores the saved id instead, so
        // a node keeps its identity across serialization.
        this.uniqueid = UUID.randomUUID().toString();
        this.index = index;
        this.requestTs = requestTs;
        this.responseTs = responseTs;
        // The request parameters supply scene, subscene, action and channel first. The attr reads
        // below replace scene, subscene and channel, so of these four only action keeps its
        // request value.
        this.scene = urlProvider.params.scene;
        this.subscene = urlProvider.params.subscene;
        this.user_action = urlProvider.params.action;
        this.channel = urlProvider.params.channel;

        this.attr = json.optJSONObject("attr");
        this.name = JsonUtil.getString(attr, "name");
        this.display_name = JsonUtil.getString(attr, "display_name");
        // optInt gives 0 when the key is missing or cannot be turned into a number. So a response
        // without attr "scene" ends with scene 0, not the request's scene.
        this.scene = attr.optInt("scene");
        this.subscene = attr.optInt("subscene");
        this.channel = JsonUtil.getString(attr, "channel");

        this.father = father;
        // Children share this request's id and timestamps and get this node as their father.
        this.items = TemplateParser.parseChildTemplates(context, requestId, requestTs, responseTs, urlProvider, payload, this, json.optJSONArray("templates"));
        return this;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObject = toJson();
        if(jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putInt(jsonObject, "templateid", templateid);
        JsonUtil.putInt(jsonObject, "containerid", containerid);
        JsonUtil.putString(jsonObject, "uniqueid", uniqueid);
        JsonUtil.putInt(jsonObject, "index", index);
        JsonUtil.putLong(jsonObject, "requestTs", requestTs);
        JsonUtil.putLong(jsonObject, "responseTs", responseTs);
        JsonUtil.putInt(jsonObject, "scene", scene);
        JsonUtil.putInt(jsonObject, "subscene", subscene);
        JsonUtil.putInt(jsonObject, "user_action", user_action);
        JsonUtil.putString(jsonObject, "channel", channel);
        JsonUtil.putJsonObject(jsonObject, "attr", attr);
        JsonUtil.putJsonArray(jsonObject, "templates", TemplateBase.listToJson(items));
        return jsonObject;
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase father, String jsonStr) {
        try {
            // Malformed text and any failure during restore are both caught and turned into null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            return createFromJson(father, jsonObject);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase father, JSONObject jsonObject) {
        try {
            this.templateid = jsonObject.optInt("templateid");
            this.containerid = jsonObject.optInt("containerid");
            this.uniqueid = JsonUtil.getString(jsonObject, "uniqueid");
            this.index = jsonObject.optInt("index");
            this.requestTs = jsonObject.optLong("requestTs");
            this.responseTs = jsonObject.optLong("responseTs");
            // The stored top-level scene, subscene and channel are read here and then replaced by
            // the attr values below, the same way create derives them.
            this.scene = jsonObject.optInt("scene");
            this.subscene = jsonObject.optInt("subscene");
            this.user_action = jsonObject.optInt("user_action");
            this.channel = JsonUtil.getString(jsonObject, "channel");

            this.attr = jsonObject.optJSONObject("attr");
            this.name = JsonUtil.getString(attr, "name");
            this.display_name = JsonUtil.getString(attr, "display_name");
            this.scene = attr.optInt("scene");
            this.subscene = attr.optInt("subscene");
            this.channel = JsonUtil.getString(attr, "channel");

            this.father = father;
            // Children are rebuilt from their serialized form, not parsed again as a response, and
            // this node is their father.
            this.items = TemplateBase.jsonToList(this, jsonObject.optJSONArray("templates"));
            return this;
        } catch (Throwable t) {
            return null;
        }

    }
}
