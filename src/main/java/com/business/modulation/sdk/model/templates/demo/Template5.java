/*
 * Models an article template node with a header and an image in addition to a title, a publish
 * time, an author, tags and content, all read from the response's "attr" object. create builds it
 * from a server response with a new random id, the request parameters and the parsed child
 * templates. toJson saves the shared base fields, the raw attr and the children, and
 * createFromJson reverses that by deriving the attr fields again. getPublishTimeStr turns the
 * stored publish time into display text whose detail depends on how close that time is to the
 * current date.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Template5 extends TemplateBase {
    public String header;
    public String image_url;
    public String title;
    public long publish_time;//发布时间，单位秒
    public String action;
    public Author author;
    public List<Tag> tag;
    public String content;
    /**
     * Raw attr, saved whole and read again on restore; it is the only saved source of the header,
     * the image, the author and the tags.
     */
    private JSONObject attr;

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json yields null, so callers must check the result.
        if (json == null) {
            return null;
        }
        this.templateid = templateid;
        this.containerid = containerid;
        // A new random id for each parse; a restore keeps the saved id.
        this.uniqueid = UUID.randomUUID().toString();
        this.index = index;
        this.requestTs = requestTs;
        this.responseTs = responseTs;
        // Request parameters fill scene, subscene, action and channel, and this class does not
        // override them from attr.
        this.scene = urlProvider.params.scene;
        this.subscene = urlProvider.params.subscene;
        this.user_action = urlProvider.params.action;
        this.channel = urlProvider.params.channel;

        this.attr = json.optJSONObject("attr");
        this.header = JsonUtil.getString(attr, "header");
        this.image_url = JsonUtil.getString(attr, "image_url");
        this.title = JsonUtil.getString(attr, "title");
        // optLong gives 0 when the key is missing, and getPublishTimeStr treats 0 as having no
        // time to show.
        this.publish_time = attr.optLong("publish_time");
        this.action = JsonUtil.getString(attr, "action");

        // The author and tags come from attr's "author" object and "tag" array and are rebuilt
        // from attr after a restore.
        this.author = Author.create(attr.optJSONObject("author"));
        this.tag = Tag.createList(attr.optJSONArray("tag"));
        this.content = JsonUtil.getString(attr, "content");
        this.father = father;
        // Children are parsed with this node as their father and share the request context.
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
            this.header = JsonUtil.getString(attr, "header");
            this.image_url = JsonUtil.getString(attr, "image_url");
            this.title = JsonUtil.getString(attr, "title");
            this.publish_time = attr.optLong("publish_time");
            this.action = JsonUtil.getString(attr, "action");

            // The author and tags are parsed again from the stored attr, in the same way as in
            // create.
            this.author = Author.create(attr.optJSONObject("author"));
            this.tag = Tag.createList(attr.optJSONArray("tag"));
            this.content = JsonUtil.getString(attr, "content");

            this.father = father;
            // Children are rebuilt from their saved JSON with this node as father.
            this.items = TemplateBase.jsonToList(this, jsonObject.optJSONArray("templates"));
            return this;
        } catch (Throwable t) {
            return null;
        }

    }

    /**
     * Returns an empty string when publish_time is 0. Otherwise the value is multiplied by 1000 to
     * get milliseconds, and the text gets shorter as the time gets closer to the current date:
     * another year gives the full year-month-day-time form, the same year drops the year, and the
     * same year and the same day of the year shows only hours and minutes. Example: a small value
     * such as 1000 becomes 1000000 ms, which falls in a past year, so the full form is used.
     * Calendar and SimpleDateFormat use the device's default time zone and locale.
     */
    public String getPublishTimeStr() {
        if(publish_time == 0) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publish_time * 1000);
        String pattern = "yyyy年MM月dd日 HH:mm";
        // The year is checked first, so a day of the year that matches in some other year cannot
        // select the time-only pattern.
        if (publishTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = "MM月dd日 HH:mm";
            if (publishTime.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                pattern = "HH:mm";
            }
        }
        // A new formatter is made on every call. The non-letter characters in the pattern are
        // printed as they stand.
        return new SimpleDateFormat(pattern).format(publishTime.getTime());
    }
}
