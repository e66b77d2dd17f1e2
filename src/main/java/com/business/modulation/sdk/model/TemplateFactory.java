/*
 * Creates template objects by id through reflection. It finds the class in
 * TemplateDefine.templateClasses, builds it with the public no-argument constructor, then calls
 * create or createFromJsonString on the new instance. Both methods log any failure and return null
 * rather than throw, so callers need only a null check.
 */
package com.business.modulation.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.UrlProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TemplateFactory {

    public static TemplateBase buildTemplate(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int contianerid, JSONObject json){
        TemplateBase template = null;
        try {


            // An unregistered templateid leaves clazz null, so the next call throws and the catch
            // turns that into a null result.
            Class clazz = TemplateDefine.templateClasses.get(templateid);
            if(SdkManager.isDebug()) {
                Log.d("TEMPLATESDK_NETWORK", "TemplateFactory build clazz:" + clazz.getName());
            }

            Constructor constructor = clazz.getConstructor();
            // Integer.TYPE is int.class, so this matches the abstract create signature; an
            // overload that took Integer objects would not be found.
            Method method = clazz.getMethod("create", Context.class, String.class, long.class, long.class, int.class, UrlProvider.class, ModulationPayload.class, TemplateBase.class, Integer.TYPE, Integer.TYPE, JSONObject.class);
            template = (TemplateBase) method.invoke( (TemplateBase) constructor.newInstance(), context, requestId, requestTs, responseTs, index,urlProvider,payload, father,templateid, contianerid, json);
        }catch (Throwable e){
            Log.e("TEMPLATESDK_NETWORK", "TemplateFactory build e:" + e);
        }
        return template;
    }

    /**
     * The class is chosen from the "templateid" key inside the text, which superToJson writes.
     * Null or empty input returns null without parsing.
     */
    public static TemplateBase parseFromJsonString(TemplateBase father, String json){
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        TemplateBase template = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int templateid = jsonObject.optInt("templateid");

            Class clazz = TemplateDefine.templateClasses.get(templateid);
            if(SdkManager.isDebug()) {
                Log.d("TEMPLATESDK_NETWORK", "TemplateFactory createFromJsonString clazz:" + clazz.getName());
            }
            Constructor constructor = clazz.getConstructor();
            Method method = clazz.getMethod("createFromJsonString",TemplateBase.class,String.class);
            template = (TemplateBase) method.invoke( (TemplateBase)constructor.newInstance(), father, json);
        } catch (Exception e) {
            Log.e("TEMPLATESDK_NETWORK", "TemplateFactory createFromJsonString e:" + e);
        }
        return template;
    }


}
