/*
 * Shared base for the parsed template models. It holds the identity, request, layout and runtime
 * fields that all templates share, plus the link to a parent and to child templates. The super*
 * helpers fill or dump these common fields and recurse into the nested "templates" array. Building
 * from a server response runs superCreate, then TemplateParser.parseChildTemplates, then
 * TemplateFactory.buildTemplate for each child. Restoring saved JSON runs superCreateFromJson,
 * then jsonToList, then TemplateFactory.parseFromJsonString, and the two JSON paths must use the
 * same keys for a round trip to keep a field.
 */
package com.business.modulation.sdk.model;

import android.content.Context;
import android.util.Log;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.config.view.EmptyViewConfig;
import com.business.modulation.sdk.config.view.ErrorViewConfig;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.JsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TemplateBase {

    public int templateid;          // 模板ID
    public int containerid;         // 容器ID
    public String uniqueid;         // 本模板的uuid
    public int index;               // 第N个模板，起始位置0
    public long requestTs;          // 请求时间
    public long responseTs;         // 响应时间
    public int scene;               // scene
    public int subscene;            // subscene
    public int user_action;         // action
    public String channel;          // channel

    /**
     * Copied from the "rule_id", "test_id" and "item_id" keys of the template's server JSON;
     * optInt gives 0 when a key is absent.
     */
    public int rule_id;
    public String test_id;
    public int item_id;

    // 运行时记录当前模块是否已经上报过pv
    public boolean local_runtime_pv_reported;
    /**
     * The two session strings are written as "page_session" and "request_session" by superToJson
     * and read back from those keys; the other local_runtime fields here are never written to
     * JSON.
     */
    public String local_runtime_page_session;
    public String local_runtime_request_session;
    public boolean local_runtime_from_cache;    // 标记是否来源于缓存
    public int local_runtime_location_x;        // 列表中 x坐标
    public int local_runtime_location_y;        // 列表中 y坐标
    public boolean local_runtime_last_index;    // 列表中 是否是最后一个
    public boolean local_runtime_first_index;   // 列表中 是否是第一个



    /**
     * The raw "attr" object, kept as received and written back unchanged; optJSONObject gives null
     * when the key is absent or not an object.
     */
    public JSONObject attr;

    public int rid;
    /**
     * Set to true again by superCreate, and not among the serialized keys, so a template restored
     * from JSON keeps this initial true.
     */
    public boolean showTitle = true;
    public boolean bottondivider;
    public boolean optional_convert;

    /**
     * superCreate does not set the pull, background and divider settings; they are only carried
     * through superToJson and superCreateFromJson.
     */
    public boolean pulldownEnable;
    public boolean pullupEnable;
    public String pulldownType;
    public String bgColor;
    public int dividerType;
    /**
     * Saved as Gson JSON text; a null config is written as the text null, and Gson reads that back
     * as null.
     */
    public EmptyViewConfig loadingEmpty=null;
    public ErrorViewConfig loadingError=null;


    public TemplateBase father;      // 父模板（如果该字段有值，说明我是个子模板）
    public List<TemplateBase> items; // 子模板

    /**
     * TemplateFactory.buildTemplate finds this method by reflection, by its exact name and
     * parameter types, with both ids as plain int. Changing the signature makes every build of
     * that template return null.
     */
    public abstract TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json);
    public abstract JSONObject toJson();
    public abstract String toJsonString();
    public abstract TemplateBase createFromJson(TemplateBase father, JSONObject json);
    /**
     * TemplateFactory.parseFromJsonString finds this reflectively with parameters (TemplateBase,
     * String) when it restores saved templates.
     */
    public abstract TemplateBase createFromJsonString(TemplateBase father, String json);
    /**
     * TemplateParser.addTemplate adds the returned templates in place of this one when the list is
     * non-empty; null or an empty list keeps this template.
     */
    public abstract List<TemplateBase> optionalConvertGroup();

    /**
     * Returns this, or null when json is null. urlProvider and its params must be non-null,
     * because scene, subscene, action and channel are read from them without checks.
     */
    public TemplateBase superCreate(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int contianerid, JSONObject json) {
        if (json == null) {
            return null;
        }
        this.templateid = templateid;
        this.containerid = contianerid;
        // A new random id on every call, so building the same JSON twice gives different uniqueid
        // values; superCreateFromJson restores the saved id instead.
        this.uniqueid = UUID.randomUUID().toString();
        this.index = index;
        this.requestTs = requestTs;
        this.responseTs = responseTs;
        this.scene = urlProvider.params.scene;
        this.subscene = urlProvider.params.subscene;
        this.user_action = urlProvider.params.action;
        this.channel = urlProvider.params.channel;
        this.rule_id = json.optInt("rule_id");
        this.test_id = JsonUtil.getString(json, "test_id");
        this.item_id = json.optInt("item_id");
        this.showTitle = true;
        this.bottondivider = true;
        this.attr = json.optJSONObject("attr");
        this.father = father;
        // Children get this object as father and the same requestId and timestamps; a null array
        // makes parseChildTemplates return an empty list rather than null.
        this.items = TemplateParser.parseChildTemplates(context, requestId, requestTs, responseTs, urlProvider, payload, this, JsonUtil.getJsonArray(json, "templates"));
        return this;
    }


    /**
     * Uses exactly the keys that superCreateFromJson reads. Children are serialized through their
     * own toJson, so the result holds the whole tree.
     */
    public JSONObject superToJson(){
        JSONObject json = new JSONObject();
        JsonUtil.putInt(json,"templateid",templateid);
        JsonUtil.putInt(json,"containerid",containerid );
        JsonUtil.putString(json,"uniqueid",uniqueid);
        JsonUtil.putInt(json,"index",index);
        JsonUtil.putLong(json,"requestTs",requestTs);
        JsonUtil.putLong(json,"responseTs",responseTs);
        JsonUtil.putInt(json,"scene",scene );
        JsonUtil.putInt(json,"subscene",subscene);
        JsonUtil.putInt(json,"user_action",user_action);
        JsonUtil.putString(json,"channel",channel);
        JsonUtil.putInt(json,"rule_id",rule_id );
        JsonUtil.putString(json,"test_id",test_id);
        JsonUtil.putInt(json,"item_id", item_id);
        JsonUtil.putString(json,"page_session", local_runtime_page_session);
        JsonUtil.putString(json,"request_session", local_runtime_request_session);
        JsonUtil.putBoolean(json,"bottondivider", bottondivider);
        JsonUtil.putBoolean(json,"optional_convert", optional_convert);

        JsonUtil.putBoolean(json,"pulldownEnable", pulldownEnable);
        JsonUtil.putBoolean(json,"pullupEnable", pullupEnable);
        JsonUtil.putString(json,"pulldownType", pulldownType);
        JsonUtil.putString(json,"pulldownType", pulldownType);
        JsonUtil.putString(json,"bgColor", bgColor);
        JsonUtil.putInt(json,"dividerType", dividerType);
        JsonUtil.putString(json,"loadingEmpty", new Gson().toJson(loadingEmpty));
        JsonUtil.putString(json,"loadingError", new Gson().toJson(loadingError));

        JsonUtil.putJsonObject(json,"attr",attr);
        JsonUtil.putJsonArray(json,"templates", listToJson(items) );
        return json;


    }


    /**
     * Rebuilds the children through jsonToList with this as father. Any throwable, such as a null
     * json or loadingEmpty text that Gson rejects, is swallowed; fields assigned before it keep
     * their values and the rest are skipped.
     */
    public TemplateBase superCreateFromJson( TemplateBase father, JSONObject json) {
        try {
            this.templateid = json.optInt("templateid");
            this.containerid = json.optInt("containerid");
            this.uniqueid = JsonUtil.getString(json,"uniqueid");
            this.index = json.optInt("index");
            this.requestTs = json.optLong("requestTs");
            this.responseTs = json.optLong("responseTs");
            this.scene = json.optInt("scene");
            this.subscene = json.optInt("subscene");
            this.user_action = json.optInt("user_action");
            this.channel = JsonUtil.getString(json,"channel");
            this.rule_id = json.optInt("rule_id");
            this.test_id = JsonUtil.getString(json,"test_id");
            this.item_id = json.optInt("item_id");
            this.local_runtime_page_session = JsonUtil.getString(json,"page_session");
            this.local_runtime_request_session = JsonUtil.getString(json,"request_session");
            this.bottondivider = json.optBoolean("bottondivider");
            this.optional_convert = json.optBoolean("optional_convert");

            this.pulldownEnable = json.optBoolean("pulldownEnable");
            this.pullupEnable = json.optBoolean("pullupEnable");
            this.pulldownType = JsonUtil.getString(json,"pulldownType");
            this.bgColor = JsonUtil.getString(json,"bgColor");
            this.dividerType = json.optInt("dividerType");
            this.loadingEmpty = new Gson().fromJson(JsonUtil.getString(json,"loadingEmpty"), EmptyViewConfig.class);
            this.loadingError = new Gson().fromJson(JsonUtil.getString(json,"loadingError"), ErrorViewConfig.class);

            this.attr = json.optJSONObject("attr");
            this.father = father;
            this.items = jsonToList(this,  JsonUtil.getJsonArray(json ,"templates"));
        }catch (Throwable e){

        }
        return null;

    }

    /**
     * Returns null, not an empty array, for a null or empty list, and leaves out any item whose
     * toJson throws.
     */
    public static JSONArray listToJson(List<TemplateBase> dataList){
        if (dataList != null && dataList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (TemplateBase item : dataList) {
                try {
                    jsonArray.put(item.toJson());
                } catch (Exception e) {
                }
            }
            return jsonArray;
        }
        return null;
    }

    /**
     * Turns each element back into text and passes it to TemplateFactory.parseFromJsonString,
     * which picks the class from its "templateid". Elements that throw or give null are dropped,
     * so three saved children with one unknown id give a list of two. A null or empty array gives
     * null.
     */
    public static List<TemplateBase> jsonToList( TemplateBase father, JSONArray items ){
        if( items!=null && items.length() > 0 ){
            List<TemplateBase> dataList = new ArrayList<>();
            for (int index = 0; index < items.length(); index++) {
                try {
                    String json = items.get(index).toString();
                    TemplateBase item =  TemplateFactory.parseFromJsonString(father,json);
                    if(item != null){
                        dataList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dataList;
        }
        return null;
    }

    /**
     * Logs only when debug is on, and only two levels: each template and its direct children. In
     * that mode dataList must be non-null.
     */
    public static void printList(List<TemplateBase> dataList){
        if(SdkManager.isDebug()){
            for( TemplateBase template:dataList){
                if( template != null){
                    Log.d("TEMPLATESDK_NETWORK", "template templateid:" + template.templateid + " containerid:" + template.containerid + " uniqueid:" + template.uniqueid);
                    if( template.items != null && template.items.size() > 0){
                        for(TemplateBase item:template.items){
                            Log.d("TEMPLATESDK_NETWORK", "item templateid:" + item.templateid + " containerid:" + item.containerid + " uniqueid:" + item.uniqueid);
                        }
                    }
                }
            }
        }
    }

}
