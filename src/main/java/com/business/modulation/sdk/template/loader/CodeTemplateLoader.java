/*
 * Loads templates for a request through a keyed URL and turns the JSON reply into template
 * objects. load reports the start and runs an OkHttpRequest. In its callback it parses the body
 * into a fresh payload, hands the payload and list to the listener, then notifies registered
 * listeners and reports to stats. parse reads "code" and "msg", and builds templates only when
 * code is 0 and "data" is a non-empty array.
 */
package com.business.modulation.sdk.template.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateFactory;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.config.listener.ListenerRegistry;
import com.business.modulation.sdk.net.fetch.OkHttpRequest;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.stats.StatsReporter;
import com.business.modulation.sdk.request.url.KeyedUrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodeTemplateLoader {

   public static void load(final Context context, final RequestParams params, String key, final TemplateResponseListener listener) {

        UrlProvider urlProvider = new KeyedUrlProvider(params, key);

        StatsReporter.reportStart(params);

        new OkHttpRequest(context, urlProvider, new OkHttpRequest.OkHttpCallback() {
            @Override
            public void onFetched(Context context, long start, long end, UrlProvider urlProvider
                    , String body, Throwable throwable) {
                // With no listener the reply is dropped entirely: no parse, no registry
                // notification and no stats report.
                if (listener != null) {
                    ModulationPayload payload = new ModulationPayload();
                    List<TemplateBase> lst = parse(context, start, end, urlProvider, payload, body);
                    // The caller's listener is told first, before the registry and stats see the
                    // same payload.
                    listener.onResponse(urlProvider, payload, lst);
                    
                    ListenerRegistry.getInstance().notifyListeners(params, payload);
                    StatsReporter.reportError(params, throwable, body, lst);
                }
            }
        }).execute();
    }


    public static List<TemplateBase> parse(Context context, long start, long end, UrlProvider urlProvider, ModulationPayload payload, String body) {
        try {
            // An empty or malformed body throws here and falls through to the catch, giving null
            // with a default config.
            JSONObject obj = new JSONObject(body);
            payload.data = (!TextUtils.isEmpty(body)) ? obj : null;
            // A missing "code" gives -1, so only an explicit 0 counts as success; for example,
            // code 5 returns null.
            payload.total = obj.optInt("code", -1);
            payload.title = JsonUtil.getString(obj, "msg");
            if (payload.total == 0) {
                payload.extra = obj;
                JSONArray array = obj.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    payload.pageIndex=1;
                    payload.config = ModulationConfig.fromJson(obj.optJSONObject("sceneparams"), urlProvider.params);
                    payload.items = array;
                    List<TemplateBase> templates = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object item throws here and the whole parse returns null,
                        // discarding templates already built.
                        JSONObject item = (JSONObject) array.get(i);
                        // Each item gets a random id and its index; "style" defaults to 0 when
                        // absent and is passed in both style slots.
                        TemplateBase template = TemplateFactory.buildTemplate(
                                context
                                , UUID.randomUUID().toString()
                                , start
                                , end
                                , i
                                , urlProvider
                                , payload
                                , null
                                , item.optInt("style")
                                , item.optInt("style")
                                , item
                        );

                        if (template != null) {
                            // Only non-null templates get the config and are added; if none build,
                            // an empty list is returned, not null.
                            RequestParams.saveToTemplate(template, payload.config);
                            TemplateParser.addTemplate(templates, template);
                        }
                    }
                    TemplateBase.printList(templates);
                    return templates;
                }
            }
        } catch (Throwable e) {
            Log.e("TEMPLATESDK_NETWORK", "TemplateParser buildTemplate e:" + e);
        }
        // Ensures the listener gets a config even on failure, built from no scene params and the
        // request's params.
        if (payload.config == null) {
            payload.config = ModulationConfig.fromJson(null, urlProvider.params);
        }
        return null;
    }


}
