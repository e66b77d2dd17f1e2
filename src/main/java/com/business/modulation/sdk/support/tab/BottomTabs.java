/*
 * Loads, caches and refreshes bottom-tab templates for a scene, subscene and channel triple.
 * loadTabs reads the JSON dump in preferences and, when that yields no TabTemplate, falls back to
 * TemplateCache.loadTemplates; each template returned is flagged as coming from cache. refreshTabs
 * fetches over the network, saves a non-empty parse back to preferences and notifies each
 * registered listener. It reports to StatsReporter on every callback. The listener set is static,
 * so a listener stays registered until it is removed.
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
import com.business.modulation.sdk.support.template.page.TabTemplate;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class BottomTabs {
    /**
     * The preference key is this prefix plus IdFormatter.formatThreeIds of scene, subscene and
     * channel; loadTabs, saveCache and hasCachedTabs all build it this way.
     */
    public static final String KEY_PREFIX = "template_bottom_tab_v2_";
    public static final String DEFAULT_KEY = "key_default_config_v2";

    public static List<TabTemplate> loadTabs(Context context, RequestParams requestParams) {
        String key = KEY_PREFIX + IdFormatter.formatThreeIds(requestParams.scene, requestParams.subscene, requestParams.channel);
        List<TabTemplate> list = new ArrayList<TabTemplate>();

        try {
            // A read or parse failure is caught below, so the fallback still gets its chance.
            String jsonStr = PrefsUtils.getString(key, context, DEFAULT_KEY, null);
            List<TemplateBase> ts = TemplateBase.jsonToList(null, new JSONArray(jsonStr));
            if (ts != null) {
                for (TemplateBase temp : ts) {
                    // Only TabTemplate instances are kept; other template types in the dump are
                    // dropped.
                    if (temp != null && temp instanceof TabTemplate) {
                        temp.local_runtime_from_cache = true;
                        list.add((TabTemplate) temp);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The fallback runs only when the dump yielded no tab, e.g. a missing key or a dump of
        // non-tab templates.
        if (list.size() == 0) {
            List<TemplateBase> ts = TemplateCache.loadTemplates(requestParams);
            if (ts != null) {
                for (TemplateBase temp : ts) {
                    if (temp != null && temp instanceof TabTemplate) {
                        temp.local_runtime_from_cache = true;
                        list.add((TabTemplate) temp);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Writes a copy of the list as JSON, keyed by the first template's scene, subscene and
     * channel; an empty list writes nothing, and errors are only printed.
     */
    private static void saveCache(List<TemplateBase> list) {
        if (list.size() > 0) {
            try {
                List<TemplateBase> temps = new ArrayList<>();
                temps.addAll(list);
                JSONArray jsonArray = TemplateBase.listToJson(temps);
                if (jsonArray != null) {
                    String key = KEY_PREFIX + IdFormatter.formatThreeIds(list.get(0).scene, list.get(0).subscene, list.get(0).channel);
                    PrefsUtils.putString(key, AppContext.getContext(), DEFAULT_KEY, jsonArray.toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks only that the key exists, not that its value parses or holds any TabTemplate.
     */
    public static boolean hasCachedTabs(Context context, RequestParams requestParams) {
        String key = KEY_PREFIX + IdFormatter.formatThreeIds(requestParams.scene, requestParams.subscene, requestParams.channel);
        return PrefsUtils.contains(context, key, DEFAULT_KEY);
    }

    public static void refreshTabs(final RequestParams params) {
        FallbackUrlProvider urlProvider = new FallbackUrlProvider(params);
        HttpUrlRequest fetchRequest = new HttpUrlRequest(AppContext.getContext(), urlProvider, new HttpUrlRequest.FetchCallback() {
            @Override
            public void onFetched(Context context, long startTime, long endTime, UrlProvider urlProvider, String jsonStr, Throwable err) {
                List<TemplateBase> list = TemplateParser.parseTemplates(context, startTime, endTime, urlProvider, new ModulationPayload(), jsonStr);
                // The cache and listeners are updated only for a non-empty parse; a failed or
                // empty response leaves the stored tabs unchanged.
                if (params != null && list != null && list.size() > 0) {
                    BottomTabs.saveCache(list);
                    Iterator iterator = listeners.iterator();

                    while (iterator.hasNext()) {
                        BottomTabListener listener = (BottomTabListener) iterator.next();
                        // Listeners get the full parsed list, not just its TabTemplate instances.
                        listener.onTabsUpdated(params, list);
                    }
                }

                // Runs on every callback, whether or not the fetch succeeded.
                StatsReporter.reportError(params, err, jsonStr, list);
            }
        });
        fetchRequest.execute();
    }

    private static final Set<BottomTabListener> listeners = new HashSet<BottomTabListener>();

    public static void addListener(BottomTabListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }

    }

    public static void removeListener(BottomTabListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }

    }

    public interface BottomTabListener {
        void onTabsUpdated(RequestParams params, List<TemplateBase> list);
    }
}
