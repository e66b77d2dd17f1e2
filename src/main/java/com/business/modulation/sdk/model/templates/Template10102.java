/*
 * Model for an article card built from a nested content object. title, url and publish_time come
 * from attr.content, the thumbnail URLs from attr.content.article_info.thumb_images, and read_num
 * from the top-level read_num_14. create and createFromJson run the same extraction after their
 * base calls, and both reject a card with no usable thumbnail by returning null. If the base call
 * leaves attr null, the passed JSON itself is used as attr.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;
import android.text.TextUtils;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.TagItem;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Template10102 extends TemplateBase {
    public String action;
    public String content;
    public long release_time;
    public long read_num;
    public List<String> images;
    public List<TagItem> tags1;
    /**
     * Returns null for a null json, and also when no thumbnail URL is found.
     */
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index
            , UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider
                , payload, father, templateid, containerid, json);
        // Falls back to the raw json so the lookups below still have a root object.
        if (this.attr == null) {
            this.attr = json;
        }
        //内容
        JSONObject jsonObject = JsonUtil.getJsonObject(this.attr, "content");
        //图片合集
        JSONArray images = JsonUtil.getJsonArray(JsonUtil.getJsonObject(jsonObject, "article_info"), "thumb_images");
        // The card's content field holds the article title, and action holds its url, both taken
        // from the nested content object.
        this.content = JsonUtil.getString(jsonObject, "title");
        this.action = JsonUtil.getString(jsonObject, "url");
        this.release_time = JsonUtil.getLong(jsonObject,"publish_time");
        // Unlike the three fields above, read_num is read from attr itself rather than from the
        // content object.
        this.read_num = JsonUtil.getLong(this.attr,"read_num_14");
        if (images!=null&&images.length()>0){
            this.images = new ArrayList<>();
            for (int i=0;i<images.length();i++){
                JSONObject obj = images.optJSONObject(i);
                // Only object entries with a non-empty url are kept. For example, thumb_images
                // [{url:"a"}, {url:""}, "x"] yields images ["a"]: the empty url fails
                // TextUtils.isEmpty, and the string entry gives null from optJSONObject.
                if (obj!=null&& !TextUtils.isEmpty(obj.optString("url"))){
                    this.images.add(obj.optString("url"));
                }
            }
        }
        // images stays null when thumb_images is missing or empty, and becomes an empty list when
        // no entry had a url. Both cases return null.
        if (this.images==null||this.images.isEmpty()){
            return null;
        }
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject obj = toJson();
        // Returns null rather than the text "null" when the base produces no object.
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
            superCreateFromJson(parent, jsonObject);
            // This is the same fallback as in create, so lookups work when the base call leaves
            // attr unset.
            if (this.attr == null) {
                this.attr = jsonObject;
            }
            //内容
            JSONObject contentJson = JsonUtil.getJsonObject(this.attr, "content");
            //图片合集
            JSONArray images = JsonUtil.getJsonArray(JsonUtil.getJsonObject(contentJson, "article_info"), "thumb_images");
            this.content = JsonUtil.getString(contentJson, "title");
            this.action = JsonUtil.getString(contentJson, "url");
            this.release_time = JsonUtil.getLong(contentJson,"publish_time");
            this.read_num = JsonUtil.getLong(this.attr,"read_num_14");
            if (images!=null&&images.length()>0){
                this.images = new ArrayList<>();
                for (int i=0;i<images.length();i++){
                    JSONObject obj = images.optJSONObject(i);
                    if (obj!=null&& !TextUtils.isEmpty(obj.optString("url"))){
                        this.images.add(obj.optString("url"));
                    }
                }
            }
            // This is the same thumbnail rule as in create. Here null is also returned when any
            // earlier step throws, because of the catch below.
            if (this.images==null||this.images.isEmpty()){
                return null;
            }
            return this;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns null for every input, so there is no converted group list.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }
}
