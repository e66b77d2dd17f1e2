/*
 * Models a tab's top navigation bar as a type string plus a list of child templates, and converts
 * it between JSON and objects. One fromJson hands child parsing to TemplateParser along with the
 * request context. The other uses TemplateBase.jsonToList. toJson writes the same two keys back.
 */
package com.business.modulation.sdk.support.data.bean;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 顶部导航栏的单元
 *
 * "top_navigation":
 *         {
 *         "type":"fixed/scroll/hide",
 *         "templates":
 *         [
 *         SubModelJson,
 *         ...
 *         ]
 *         }
 */

public class TopNavigation {
    public static final String FIXED = "fixed";
    public static final String SCROLL = "scroll";
    public static final String HIDE = "hide";       // 不展示
    /**
     * Expected to be one of FIXED, SCROLL or HIDE, but it is stored as read, without being checked
     * against them.
     */
    public String type;
    public List<TemplateBase> templates;

    public static TopNavigation fromJson(Context context, String slot, long tabId, long parentTemplateId,
                                         int parentIndex, UrlProvider urlProvider,ModulationPayload mPayload,
                                         TemplateBase parentTemplate,int nestCount,int totalCount,JSONObject json) {
        if (json == null) {
            return null;
        }
        TopNavigation topNavigation = new TopNavigation();
        topNavigation.type = JsonUtil.getString(json,"type");
        // Only context, slot, tabId, parentTemplateId, urlProvider and mPayload reach the parser.
        // optJSONArray yields null when templates is absent or not an array.
        topNavigation.templates =
                TemplateParser.parseChildTemplates(context,slot,tabId,parentTemplateId,urlProvider,mPayload,null,
                        json.optJSONArray("templates"));
        return topNavigation;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.putString(json,"type",type);
        JsonUtil.putJsonArray(json,"templates", TemplateBase.listToJson(templates));
        return json;
    }

    /**
     * Like the other variant, a null json gives null rather than an empty TopNavigation.
     */
    public static TopNavigation fromJson(TemplateBase parentModel,JSONObject json) {
        if (json == null) {
            return null;
        }
        TopNavigation topNavigation = new TopNavigation();
        topNavigation.type = JsonUtil.getString(json,"type");
        topNavigation.templates = TemplateBase.jsonToList(null, json.optJSONArray("templates"));
        return topNavigation;
    }
}
