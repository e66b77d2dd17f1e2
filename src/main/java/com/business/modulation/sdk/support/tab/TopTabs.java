/*
 * Loads, caches and refreshes top-tab templates for a scene, subscene and channel triple. loadTabs
 * keeps the ViewTemplate entries from the JSON dump in preferences, falls back to
 * TemplateCache.loadTemplates when there are none, and flags each one as coming from cache.
 * refreshTabs fetches over the network, saves a non-empty parse to preferences and hands it to
 * each registered listener. Every outcome goes to StatsReporter.
 */
package com.business.modulation.sdk.support.tab;

import android.content.Context;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.net.fetch.HttpUrlRequest;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.stats.StatsReporter;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.template.page.ViewTemplate;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class TopTabs {
    /**
     * The key is this prefix plus the formatted scene, subscene and channel, built the same way
     * when loading and when saving.
     */
    private static final String KEY_PREFIX = "template_top_tab_v2_";
    private static final String DEFAULT_KEY = "key_default_config_v2";

    public static List<ViewTemplate> loadTabs(Context context, RequestParams requestParams) {
        String key = KEY_PREFIX + IdFormatter.formatThreeIds(requestParams.scene, requestParams.subscene, requestParams.channel);
        List<ViewTemplate> viewTemplates = new ArrayList<ViewTemplate>();

        try {
            // Read and parse errors are caught below and only printed, so a missing dump leads to
            // the fallback.
            String jsonStr = PrefsUtils.getString(key, context, DEFAULT_KEY, null);
            List<TemplateBase> ts = TemplateBase.jsonToList(null, new JSONArray(jsonStr));
            if (ts != null) {
                for (TemplateBase temp : ts) {
                    // Entries in the dump that are not ViewTemplate are ignored.
                    if (temp != null && temp instanceof ViewTemplate) {
                        temp.local_runtime_from_cache = true;
                        viewTemplates.add((ViewTemplate) temp);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The fallback runs only when the dump gave no ViewTemplate at all; a dump with even one
        // view tab skips it.
        if (viewTemplates.size() == 0) {
            List<TemplateBase> ts = TemplateCache.loadTemplates(requestParams);
            if (ts != null) {
                for (TemplateBase temp : ts) {
                    if (temp != null && temp instanceof ViewTemplate) {
                        temp.local_runtime_from_cache = true;
                        viewTemplates.add((ViewTemplate) temp);
                    }
                }
            }
        }

        return viewTemplates;
    }

    /**
     * The key comes from the first template, so a list of mixed triples is stored only under that
     * template's triple.
     */
    private static void saveCache(List<TemplateBase> ts) {
        if (ts.size() > 0) {
            try {
                List<TemplateBase> list = new ArrayList<>();
                list.addAll(ts);
                JSONArray jsonArray = TemplateBase.listToJson(list);
                if (jsonArray != null) {
                    String key = KEY_PREFIX + IdFormatter.formatThreeIds(ts.get(0).scene, ts.get(0).subscene, ts.get(0).channel);
                    PrefsUtils.putString(key, AppContext.getContext(), DEFAULT_KEY, jsonArray.toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public static void refreshTabs(final RequestParams params) {
        FallbackUrlProvider urlProvider = new FallbackUrlProvider(params);
        HttpUrlRequest fetchRequest = new HttpUrlRequest(AppContext.getContext(), urlProvider, new HttpUrlRequest.FetchCallback() {
            @Override
            public void onFetched(Context context, long startTime, long endTime, UrlProvider urlProvider, String jsonStr, Throwable err) {
                List<TemplateBase> ts = TemplateParser.parseTemplates(context, startTime, endTime, urlProvider, new ModulationPayload(), jsonStr);
                // Null params or a null or empty parse skip both saving and the listeners, so the
                // last stored tabs are kept.
                if (params != null && ts != null && ts.size() > 0) {
                    TopTabs.saveCache(ts);
                    Iterator iterator = listeners.iterator();

                    while (iterator.hasNext()) {
                        TopTabListener listener = (TopTabListener) iterator.next();
                        // Each listener receives the whole parsed list, which may include
                        // templates other than ViewTemplate.
                        listener.onTabsUpdated(params, ts);
                    }
                }

                // Runs whether or not the fetch succeeded, and is passed the error, the raw
                // response and the parse result.
                StatsReporter.reportError(params, err, jsonStr, ts);
            }
        });
        fetchRequest.execute();
    }

    /**
     * Static and shared; a listener stays until removeListener is called with it, and an equal
     * listener added twice is stored once.
     */
    private static final Set<TopTabListener> listeners = new HashSet<>();

    public static void addListener(TopTabListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }

    }

    public static void removeListener(TopTabListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }

    }

    public interface TopTabListener {
        void onTabsUpdated(RequestParams params, List<TemplateBase> list);
    }
}
