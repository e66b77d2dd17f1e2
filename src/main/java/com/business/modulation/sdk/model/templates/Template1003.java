/*
 * Model for a template that shows an icon, a name, a vip_type integer and several paired text and
 * action strings: novip, gold, gold_ex, siliver, siliver_ex and silver_dedution. Both construction
 * paths share initData, which copies every field from attr after the base class has been
 * populated. create calls it after superCreate, and createFromJson calls it after
 * superCreateFromJson. toJson returns only what superToJson produces, so none of the fields set
 * here are added to the output.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class Template1003 extends TemplateBase {

    public String icon;
    public String name;
    public String action;

    public int vip_type;
    public String novip_pay_text;
    public String novip_pay_action;
    public String gold_pay_text;
    public String gold_pay_action;
    public String gold_ex_pay_text;
    public String gold_ex_pay_action;

    public String siliver_pay_text;
    public String siliver_pay_action;
    public String siliver_ex_pay_text;
    public String siliver_ex_pay_action;

    public String silver_dedution_pay_text;
    public String silver_dedution_pay_action;


    /**
     * Reads attr directly through optInt, so attr must be non-null before this runs. A missing or
     * non-numeric vip_type becomes 0. Because the method is public, it can be called again to
     * re-read attr after attr changes.
     */
    public void initData() {
        this.icon = JsonUtil.getString(this.attr, "icon");
        this.name = JsonUtil.getString(this.attr, "name");
        this.vip_type = this.attr.optInt("vip_type");
        this.action = JsonUtil.getString(this.attr, "name");

        // Each text key has a matching action key read right after it. When adding a tier, add
        // both keys and a field for each.
        this.novip_pay_text = JsonUtil.getString(this.attr, "novip_pay_text");
        this.novip_pay_action = JsonUtil.getString(this.attr, "novip_pay_action");

        this.gold_pay_text = JsonUtil.getString(this.attr, "gold_pay_text");
        this.gold_pay_action = JsonUtil.getString(this.attr, "gold_pay_action");

        this.gold_ex_pay_text = JsonUtil.getString(this.attr, "gold_ex_pay_text");
        this.gold_ex_pay_action = JsonUtil.getString(this.attr, "gold_ex_pay_action");

        this.siliver_pay_text = JsonUtil.getString(this.attr, "siliver_pay_text");
        this.siliver_pay_action = JsonUtil.getString(this.attr, "siliver_pay_action");

        this.siliver_ex_pay_text = JsonUtil.getString(this.attr, "siliver_ex_pay_text");
        this.siliver_ex_pay_action = JsonUtil.getString(this.attr, "siliver_ex_pay_action");

        this.silver_dedution_pay_text = JsonUtil.getString(this.attr, "silver_dedution_pay_text");
        this.silver_dedution_pay_action = JsonUtil.getString(this.attr, "silver_dedution_pay_action");

    }

    /**
     * A null json returns null before superCreate runs.
     */
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index
            , UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (json == null) {
            return null;
        }
        super.superCreate(context, requestId, requestTs, responseTs, index
                , urlProvider, payload, father, templateid, containerid, json);
        // This call is not wrapped in a try, so an exception from initData, such as one caused by
        // a null attr, propagates to the caller of create.
        this.initData();
        return this;
    }

    @Override
    public String toJsonString() {
        // Returns null rather than the text "null" when the base produces no object.
        JSONObject obj = toJson();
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
            // A parse failure of jsonStr, or any failure in createFromJson, is swallowed here and
            // the caller gets null.
            return createFromJson(parent, new JSONObject(jsonStr));
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            // Unlike create, any exception here is caught. If attr ends up null, the optInt call
            // in initData throws, and the method returns null with the instance partly filled.
            superCreateFromJson(parent, jsonObject);
            this.initData();
            return this;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns null for every input, so this template supplies no converted group list.
     */
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        return null;
    }

}
