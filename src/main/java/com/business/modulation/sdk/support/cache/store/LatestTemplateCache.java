/*
 * Caches templates per page field in two tiers: an in-memory list of weak references in a static
 * map, and a JSON dump in preferences written on a background thread. putTemplates appends to the
 * memory list, and getTemplates reads back whichever referents have not been collected.
 * getCachedTemplates rebuilds that memory list from the preference dump, replacing what was there.
 * Both readers pass their result through removeDuplicates, which drops hidden templates and
 * repeated unique ids.
 */
package com.business.modulation.sdk.support.cache.store;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.model.helper.TemplateVisibilityFilter;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCache;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;
import com.tools.utils.PrefsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 最新的混存，数量上要求只混存小于100的
 *
 */
public class LatestTemplateCache implements TemplateCache {
    private static final String KEY_PREFIX = "template_latest_cache_v2_";
    private static final String DEFAULT_KEY = "key_default_config_v2";

    private static final String TAG = "c";
    /**
     * Keyed by page field and shared by every instance; the weak references do not keep templates
     * alive, so they may read back as null once the templates are collected.
     */
    private static final Map<String, LinkedList<WeakReference<TemplateBase>>> memoryCache = new HashMap<>();

    public static final long MAX_CACHE_SIZE = 100;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class InstanceHolder {
        public static LatestTemplateCache INSTANCE = new LatestTemplateCache();
    }

    public static LatestTemplateCache getInstance() {
        return LatestTemplateCache.InstanceHolder.INSTANCE;
    }

    /**
     * Returns the list stored in the map, storing a new empty one for an unseen key, so callers
     * change the cached list in place.
     */
    private static LinkedList<WeakReference<TemplateBase>> getOrCreateList(Map<String, LinkedList<WeakReference<TemplateBase>>> map, String key) {
        LinkedList<WeakReference<TemplateBase>> list = map.get(key);
        if (list == null) {
            list = new LinkedList<WeakReference<TemplateBase>>();
            map.put(key, list);
        }
        return list;
    }

    /**
     * Works in place and returns the same list: hidden templates go first, then a map of seen
     * uniqueid values keeps the first template per id, e.g. ids [a, b, a] become [a, b].
     */
    private static List<TemplateBase> removeDuplicates(List<TemplateBase> list) {
        if (list != null && list.size() > 0) {
            TemplateVisibilityFilter.removeHiddenTemplates(list);
        }

        if (list != null && list.size() > 0) {
            Map<Object, Integer> map = new HashMap<>();
            Iterator<TemplateBase> iterator = list.iterator();

            while (iterator.hasNext()) {
                TemplateBase temp = iterator.next();
                if (temp != null && map.containsKey(temp.uniqueid)) {
                    iterator.remove();
                }

                map.put(temp.uniqueid, 0);
            }
        }

        return list;
    }

    private static void logTemplates(String log, List<TemplateBase> list) {
        if (SdkManager.isDebug()) {
            for (TemplateBase temp : list) {
                LogUtils2.debug(TAG, "" + log + " unique_id:" + temp.uniqueid);
            }
        }
    }

    @Override
    public List<TemplateBase> getTemplates(String pageField) {
        List<TemplateBase> list = new ArrayList<>();
        LinkedList<WeakReference<TemplateBase>> linkedList = getOrCreateList(memoryCache, pageField);
        Iterator<WeakReference<TemplateBase>> iterator = linkedList.iterator();

        while (iterator.hasNext()) {
            WeakReference<TemplateBase> weakRef = iterator.next();
            // Cleared references are skipped but stay in the linked list.
            if (weakRef != null) {
                TemplateBase template = weakRef.get();
                if (template != null) {
                    list.add(template);
                }
            }
        }

        list = removeDuplicates(list);
        logTemplates("getMemoryData", list);
        return list;
    }

    @Override
    public void putTemplates(String pageField, List<TemplateBase> ts) {
        LinkedList<WeakReference<TemplateBase>> linkedList = getOrCreateList(memoryCache, pageField);

        // Appends in order without removing older entries; repeated ids are filtered only when
        // read.
        for(int i = 0; i < ts.size(); ++i) {
            TemplateBase temp = ts.get(i);
            linkedList.addLast(new WeakReference<>(temp));
        }

    }

    @Override
    public List<TemplateBase> getCachedTemplates(String pageField) {
        List<TemplateBase> list = new ArrayList<TemplateBase>();
        LinkedList<WeakReference<TemplateBase>> linkedList = getOrCreateList(memoryCache, pageField);
        // Emptied before loading, so afterwards the memory list mirrors only what the preference
        // dump yielded.
        linkedList.clear();

        try {
            // Any failure while reading or parsing the dump is caught below and only printed.
            String dump = PrefsUtils.getString(KEY_PREFIX + pageField, AppContext.getContext(), DEFAULT_KEY, (String)null);
            List<TemplateBase> ts = TemplateBase.jsonToList(null, new JSONArray(dump));
            if(ts != null) {
                for (TemplateBase temp : ts) {
                    if(temp != null) {
                        temp.local_runtime_from_cache = true;
                        linkedList.add(new WeakReference<TemplateBase>(temp));
                        // The memory list gets every parsed template, while the returned list is
                        // built through TemplateParser.addTemplate.
                        TemplateParser.addTemplate(list, temp);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        memoryCache.put(pageField, linkedList);

        list = removeDuplicates(list);
        logTemplates("getMemoryData", list);
        return list;
    }

    @Override
    public void putCachedTemplates(final String pageField, final List<TemplateBase> ts) {
        if (SdkManager.isDebug()) {
            LogUtils2.debug(TAG, "saveDiskData pageField:" + pageField);
        }

        // Only lists of 1 to 99 templates are written: 100 templates are skipped, and null or
        // empty lists write nothing.
        if (ts != null && ts.size() > 0 && ts.size() < MAX_CACHE_SIZE) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TemplateBase> list = new ArrayList<>();
                        // The copy is taken inside the thread, so it holds ts as it is when the
                        // thread runs.
                        list.addAll(ts);

                        JSONArray jsonArray = TemplateBase.listToJson(list);
                        if(jsonArray != null) {
                            // The preference key comes from the first template's scene, subscene
                            // and channel rather than from pageField.
                            PrefsUtils.put(KEY_PREFIX + IdFormatter.formatThreeIds(ts.get(0).scene, ts.get(0).subscene, ts.get(0).channel), AppContext.getContext(), DEFAULT_KEY, (Object) jsonArray.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        }

    }

    @Override
    public void removeTemplates(String pageField) {
        try {
            // Deletes only the preference dump; the in-memory list for pageField is left as it is.
            PrefsUtils.remove(KEY_PREFIX + pageField, AppContext.getContext(), DEFAULT_KEY);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
