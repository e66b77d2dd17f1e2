/*
 * Models an article-style template node: a title, a publish time, an action, an author, a tag list
 * and content, all read from the response's "attr" object. create builds it from a server response
 * with a fresh random id, the request parameters and the parsed child templates. toJson saves only
 * the shared base fields, the raw attr and the children. createFromJson rebuilds the same node
 * from that JSON and derives the article fields again from attr, so a save and restore keeps them
 * in step with attr.
 */
package com.business.modulation.sdk.model.templates.demo;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.model.templates.demo.item.Author;
import com.business.modulation.sdk.model.templates.demo.item.Tag;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Template4 extends TemplateBase {
    public String title;
    /**
     * Stored as the raw number read from attr; this class does not convert it or format it.
     */
    public long publish_time;
    public String action;
    public Author author;
    public List<Tag> tag;
    public String content;
    /**
     * Raw attr, saved whole by toJson and read again on restore to rebuild the author, the tags
     * and the other attr fields.
     */
    private JSONObject attr;


    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Returns null for a null json and assigns no fields.
        if (json == null) {
            return null;
        }
        this.templateid = templateid;
        this.containerid = containerid;
        // A new random id on each parse; createFromJson puts back the saved id instead.
        this.uniqueid = UUID.randomUUID().toString();
        this.index = index;
        this.requestTs = requestTs;
        this.responseTs = responseTs;
        // These request values are not overridden from attr in this class, so they are the values
        // that get serialized.
        this.scene = urlProvider.params.scene;
        this.subscene = urlProvider.params.subscene;
        this.user_action = urlProvider.params.action;
        this.channel = urlProvider.params.channel;

        this.attr = json.optJSONObject("attr");
        this.title = JsonUtil.getString(attr, "title");
        // optLong gives 0 when "publish_time" is missing or not a number, so 0 stands for no
        // publish time.
        this.publish_time = attr.optLong("publish_time");
        this.action = JsonUtil.getString(attr, "action");

        // The author and the tag list are built from attr's "author" object and "tag" array;
        // neither one is written by toJson on its own.
        this.author = Author.create(attr.optJSONObject("author"));
        this.tag = Tag.createList(attr.optJSONArray("tag"));
        this.content = JsonUtil.getString(attr, "content");

        this.father = father;
        // Children are parsed with this node as father and with the same request id and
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
            this.scene = jsonObject.optInt("scene");
            this.subscene = jsonObject.optInt("subscene");
            this.user_action = jsonObject.optInt("user_action");
            this.channel = JsonUtil.getString(jsonObject, "channel");

            this.attr = jsonObject.optJSONObject("attr");
            this.title = JsonUtil.getString(attr, "title");
            // Read again from the stored attr, so a missing key gives 0 here just as it does in
            // create.
            this.publish_time = attr.optLong("publish_time");
            this.action = JsonUtil.getString(attr, "action");

            // The author and tags are rebuilt from attr the same way create builds them.
            this.author = Author.create(attr.optJSONObject("author"));
            this.tag = Tag.createList(attr.optJSONArray("tag"));
            this.content = JsonUtil.getString(attr, "content");

            this.father = father;
            // Children are restored from the saved "templates" array with this node as father.
            this.items = TemplateBase.jsonToList(this, jsonObject.optJSONArray("templates"));
            return this;
        } catch (Throwable t) {
            return null;
        }

    }

}
