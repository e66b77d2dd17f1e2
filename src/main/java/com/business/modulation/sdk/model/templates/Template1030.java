/*
 * Models a template node describing a discount offer: an action, a discount price, a description
 * and start and end strings, all read from the inherited attr. create and createFromJson both run
 * their base setup and then initData, so either path fills the same fields. Output comes only from
 * superToJson.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1030 extends TemplateBase {

    public String action;//跳转的动作
    public String discount_price;//折扣价格
    public String description;//描述
    public String start_at;//开始时间
    public String end_at;//结束时间

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // Null json returns null before the base call, leaving this object untouched.
        if(json==null)
            return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Has to come after superCreate because initData reads attr.
        initData();
        return this;
    }

    /**
     * Every value is kept as a raw string, so the price and both times are neither parsed nor
     * checked against each other here.
     */
    private void initData() {

        action = JsonUtil.getString(attr, "action");
        discount_price = JsonUtil.getString(attr, "discount_price");
        description = JsonUtil.getString(attr, "description");
        start_at = JsonUtil.getString(attr,"start_at");
        end_at = JsonUtil.getString(attr,"end_at");
    }

    @Override
    public String toJsonString() {
        JSONObject json= toJson();
        // A null from toJson gives null.
        if( json!=null )
            return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        // The five fields are not written out; createFromJson rebuilds them from attr.
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // Text JSONObject cannot parse, or any later failure, becomes null.
            return createFromJson( parent, new JSONObject(json) );
        } catch(Throwable t) {
            return null;
        }
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // A failure is swallowed and null returned, possibly after some fields were already
            // replaced.
            super.superCreateFromJson( parent, json );
            initData();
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
