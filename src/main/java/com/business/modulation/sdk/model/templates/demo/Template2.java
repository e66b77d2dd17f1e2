/*
 * Models a banner-style template node: an image, a corner image, a title, an action and a list of
 * banners, all read from the response's "attr" object. create builds it from a server response
 * with a fresh random id, the request context and the child templates parsed beneath it. toJson
 * saves the shared base fields, the raw attr and the children. createFromJson reverses that,
 * deriving the attr fields and the banner list again from the saved attr. Both builders fill this
 * instance and return it.
 */
package com.business.modulation.sdk.model.templates.demo;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.model.templates.demo.item.Banner;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Template2 extends TemplateBase {
    public String image_url;
    public String corner_url;
    public String title;
    public String action;
    /**
     * Raw attr, kept so that toJson can write it back whole; on restore it is the only source for
     * the banners and the display fields.
     */
    private JSONObject attr;
    public List<Banner> banners;
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A missing json returns null at once; nothing on this object is assigned.
        if (json == null) {
            return null;
        }
        this.templateid = templateid;
        this.containerid = containerid;
        // Each parse gets a new random id. A restore keeps the id that was saved, so one node is
        // never given two ids.
        this.uniqueid = UUID.randomUUID().toString();
        this.index = index;
        this.requestTs = requestTs;
        this.responseTs = responseTs;
        // Unlike some templates, this class does not read scene, subscene or channel from attr, so
        // these request values are the ones that get serialized.
        this.scene = urlProvider.params.scene;
        this.subscene = urlProvider.params.subscene;
        this.user_action = urlProvider.params.action;
        this.channel = urlProvider.params.channel;

        this.attr = json.optJSONObject("attr");
        this.image_url = JsonUtil.getString(attr, "image_url");
        this.corner_url = JsonUtil.getString(attr, "corner_url");
        this.title = JsonUtil.getString(attr, "title");
        this.action = JsonUtil.getString(attr, "action");

        // The banner list is built from attr's "banners" array. toJson does not write it as its
        // own key; it lives inside attr and is rebuilt from there.
        this.banners = Banner.createList(attr.optJSONArray("banners"));
        this.father = father;
        // Children are parsed with this node as their father and with the same request id and
        // timestamps.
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
            // The stored values are kept as they are, because this class has no attr keys that
            // override them.
            this.scene = jsonObject.optInt("scene");
            this.subscene = jsonObject.optInt("subscene");
            this.user_action = jsonObject.optInt("user_action");
            this.channel = JsonUtil.getString(jsonObject, "channel");

            this.attr = jsonObject.optJSONObject("attr");
            this.image_url = JsonUtil.getString(attr, "image_url");
            this.corner_url = JsonUtil.getString(attr, "corner_url");
            this.title = JsonUtil.getString(attr, "title");
            this.action = JsonUtil.getString(attr, "action");
            // Banners are parsed again from the stored attr, so they match what create produced
            // from the same attr.
            this.banners = Banner.createList(attr.optJSONArray("banners"));

            this.father = father;
            // Children are restored from their saved JSON with this node as father.
            this.items = TemplateBase.jsonToList(this, jsonObject.optJSONArray("templates"));
            return this;
        } catch (Throwable t) {
            return null;
        }

    }
}
