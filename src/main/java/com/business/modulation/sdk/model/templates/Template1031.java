/*
 * Models a template that adds no fields of its own to TemplateVerticalLimitelessGroup. create runs
 * only the base superCreate and returns itself, and createFromJson runs only superCreateFromJson.
 * Both JSON outputs come straight from superToJson, so whatever state this node holds is entirely
 * inherited. optionalConvertGroup returns null.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalLimitelessGroup;

import java.util.List;

import org.json.JSONObject;

public class Template1031 extends TemplateVerticalLimitelessGroup {

    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        // A null json yields null and skips base setup.
        if(json==null) return null;
        // Only the base setup runs; this class reads nothing more from the json.
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);

        return this;
    }


    /**
     * 将节点保存为Json数据
     * @return 返回Json的字符串
     */
    @Override
    public String toJsonString() {
        JSONObject json= toJson();
        // A null from toJson is passed on as null rather than as the string "null".
        if( json!=null )
            return json.toString();
        return null;
    }

    /**
     * 将节点保存为Json对象
     * @return 返回Json对象
     */
    @Override
    public JSONObject toJson() {
        // Adds nothing to the base output, since this class has no fields of its own.
        return super.superToJson();
    }

    /**
     * 通过字符串创建对象
     * @param parent    父节点
     * @param json      Json字符串
     * @return          成功返回子节点对象，失败返回空
     */
    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String json) {
        try {
            // A JSONException from parsing and any Throwable from createFromJson are caught alike.
            return createFromJson( parent, new JSONObject(json) );
        } catch(Throwable t) {
            return null;
        }
    }

    /**
     * 通过Json对象创建对象
     * @param parent    父节点
     * @param json      Json对象
     * @return          成功返回子节点对象，失败返回空
     */
    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
        try {
            // A failure here is swallowed, so callers get null with no cause and this object may
            // be partly set up.
            super.superCreateFromJson( parent, json );
            return this;
        } catch (Throwable t) { }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // No grouped conversion is offered; the result is null.
        return null;
    }
}
