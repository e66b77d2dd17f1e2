/*
 * Loads templates for a request through a query URL and converts the paged JSON reply into
 * template objects. load reports the start and runs an OkHttpRequest. In its callback it parses
 * into a new payload, then tells the listener, the listener registry and stats in that order.
 * parse reads "errcode" and "errmsg"; on errcode 0 with a "page_data" object it fills paging,
 * config and items and builds one template per item.
 */
package com.business.modulation.sdk.template.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.SdkManager;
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
import com.business.modulation.sdk.request.url.QueryUrlProvider;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageTemplateLoader {

    public static void load(final Context context, final RequestParams params, final TemplateResponseListener listener) {
        UrlProvider urlProvider = new QueryUrlProvider(params);
        StatsReporter.reportStart(params);
        new OkHttpRequest(context, urlProvider, new OkHttpRequest.OkHttpCallback() {
            @Override
            public void onFetched(Context context, long start, long end, UrlProvider urlProvider, String body, Throwable throwable) {
                // A null listener skips everything after the fetch, including the registry notice
                // and the stats report.
                if (listener != null) {
                    SdkManager.isDebug();
                    ModulationPayload payload = new ModulationPayload();
                    List<TemplateBase> lst = parse(context, start, end, urlProvider, payload, body);
                    listener.onResponse(urlProvider, payload, lst);
                    
                    ListenerRegistry.getInstance().notifyListeners(params, payload);
                    
                    // Stats receive the fetch error, raw body and parsed list only after both
                    // listeners have been told.
                    StatsReporter.reportError(params, throwable, body, lst);
                }
            }
        }).execute();
    }




    public static List<TemplateBase> parse(Context context, long start, long end, UrlProvider urlProvider, ModulationPayload payload, String body) {
        try {
            // Empty or invalid JSON throws here; the catch then leads to a null result and a
            // default config.
            JSONObject result = new JSONObject(body);
            payload.data = (!TextUtils.isEmpty(body)) ? result : null;
            // Without "errcode" the value is -1, so the reply counts as failed and null is
            // returned.
            payload.total = result.optInt("errcode", -1);
            payload.title = JsonUtil.getString(result, "errmsg");
            if (payload.total == 0) {
                JSONObject pageData = result.optJSONObject("page_data");
                if (pageData != null) {
                    // A missing "next" defaults to 1 and gives pageIndex 0; next 0 gives 1, as
                    // does any value other than 1.
                    payload.pageIndex = (pageData.optInt("next", 1)) == 1 ? 0 : 1;
                    payload.extra = pageData;
                    payload.config = ModulationConfig.fromJson(pageData.optJSONObject("sceneparams"), urlProvider.params);
                    // A missing "data" leaves array null; the loop's length call then throws into
                    // the catch, returning null with extra and config already set.
                    JSONArray array = pageData.optJSONArray("data");
                    payload.items = array;
                    List<TemplateBase> templates = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Any item that is not a JSON object aborts the parse and drops templates
                        // already built.
                        JSONObject item = (JSONObject) array.get(i);
                        // Each template gets a new random id and its position; "style" falls back
                        // to 10102 and fills both style arguments.
                        TemplateBase template = TemplateFactory.buildTemplate(
                                context
                                , UUID.randomUUID().toString()
                                , start
                                , end
                                , i
                                , urlProvider
                                , payload
                                , null
                                , item.optInt("style", 10102)
                                , item.optInt("style", 10102)
                                , item
                        );

                        // Null results from the factory are skipped, so an empty data array yields
                        // an empty list, not null.
                        if (template != null) {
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
        // Keeps the config non-null on every failure, built from the request's params alone.
        if (payload.config == null) {
            payload.config = ModulationConfig.fromJson(null, urlProvider.params);
        }
        return null;
    }


}
