/*
 * Turns a raw server response into top-level templates and fills the shared ModulationPayload.
 * parseTemplates reads the envelope and stores data, config and the raw template array on the
 * payload, then builds each entry through TemplateFactory. parseChildTemplates does the same for
 * nested arrays and is called from TemplateBase.superCreate, so the two recurse through the
 * factory. Both apply the request params to each template and pass it through addTemplate.
 */
package com.business.modulation.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateParser {

    /**
     * Returns the built list only when errno, stored in payload.total, is 0 and a "data" object
     * exists. Otherwise, or on any throwable, it returns null, after making sure payload.config
     * holds a default built from the request params.
     */
    public static List<TemplateBase> parseTemplates(Context context, long requestTs, long responseTs,  UrlProvider urlProvider,ModulationPayload payload, String data) {
        try {
            JSONObject json = new JSONObject(data);
            boolean success = !TextUtils.isEmpty(data);
            payload.data = success ? json : null;
            payload.total = json.optInt("errno");
            payload.title = JsonUtil.getString(json, "errmsg");
            payload.pageIndex = json.optInt("end_state", 0);
            payload.timestamp = json.optLong("timestamp", 0);
            if (payload.total == 0) {
                JSONObject dataJson = json.optJSONObject("data");
                if( dataJson != null ){
                    payload.extra = dataJson;
                    JSONObject configJson = dataJson.optJSONObject("sceneparams");
                    payload.config = ModulationConfig.fromJson(configJson, urlProvider.params);
                    JSONArray items = dataJson.optJSONArray("templates");
                    payload.items = items;
                    List<TemplateBase> list = new ArrayList<>();
                    // Each template's index is its position in the raw array, so skipped entries
                    // leave gaps: three entries whose second is not an object give templates with
                    // indices 0 and 2.
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        // Each top-level template gets a new random requestId, which its children
                        // share; the "style" value is passed as both templateid and containerid.
                        TemplateBase template = TemplateFactory.buildTemplate(context, UUID.randomUUID().toString(), requestTs, responseTs, i, urlProvider,  payload, null, item.optInt("style"), item.optInt("style"), item);
                        if( template != null){
                            RequestParams.saveToTemplate(template,payload.config);
                            addTemplate(list,template);
                        }
                    }
                    TemplateBase.printList(list);
                    return list;
                }

            }


        } catch (Throwable e) {
            Log.e("TEMPLATESDK_NETWORK", "TemplateParser buildTemplate e:" + e);
        }

        if( payload.config == null){
            payload.config = ModulationConfig.fromJson(null, urlProvider.params);
        }

        return null;
    }

    /**
     * Every element must be a JSON object: one non-object element makes the cast throw, and the
     * whole sibling list comes back empty. When payload is null, request params are not applied.
     */
    public static List<TemplateBase> parseChildTemplates(Context context, String  requestId,long requestTs, long responseTs,  UrlProvider urlProvider,ModulationPayload payload, TemplateBase father, JSONArray items){
        if (items == null) {
            return Collections.emptyList();
        }

        try {
            List<TemplateBase> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = (JSONObject)  items.get(i);
                TemplateBase template = TemplateFactory.buildTemplate(context, requestId, requestTs, responseTs, i,urlProvider,payload, father, item.optInt("style"), item.optInt("style"), item );
                if (template != null) {
                    if( payload != null){
                        RequestParams.saveToTemplate(template,payload.config);
                    }
                    addTemplate(list,template);
                }

            }
            return list;
        } catch (Exception e) {
            Log.e("TEMPLATESDK_NETWORK", "TemplateParser buildChildTemplate e:" + e);
            return Collections.emptyList();
        }

    }


    /**
     * When optionalConvertGroup returns a non-empty list, those templates are added instead of the
     * original: one that expands into three adds three entries and not itself.
     */
    public static void addTemplate( List<TemplateBase> templates, TemplateBase template ){
        if(templates == null || template == null){
            return;
        }
        List<TemplateBase> optionalGroups = template.optionalConvertGroup();
        if( optionalGroups != null && optionalGroups.size() > 0){
            templates.addAll(optionalGroups);
        }else{
            templates.add(template);
        }
    }
}
