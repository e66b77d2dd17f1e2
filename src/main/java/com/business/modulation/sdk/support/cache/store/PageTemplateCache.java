/*
 * Caches templates per page field in two tiers: a static map of weak-reference lists in memory,
 * and on disk each template saved through TemplateStore plus an ordered id list per page in
 * TemplateIdCache. getCachedTemplates loads each listed id and rebuilds the memory list from it.
 * putCachedTemplates saves every template and then the id list on a new thread. removeTemplates
 * deletes the stored templates and then the id list. Readers return lists stripped of hidden
 * templates and repeated unique ids.
 */
package com.business.modulation.sdk.support.cache.store;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.model.helper.TemplateVisibilityFilter;
import com.business.modulation.sdk.support.cache.TemplateCache;
import com.business.modulation.sdk.support.cache.disk.TemplateIdCache;
import com.business.modulation.sdk.support.cache.disk.TemplateStore;
import com.business.modulation.sdk.SdkManager;
import com.tools.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 针对相同scene subscene的进行混存处理
 * 给个100的数字限制一下
 *
 */
public class PageTemplateCache implements TemplateCache {
    /**
     * Bound checked by putCachedTemplates; larger lists are not written to disk.
     */
    public static final long MAX_CACHE_SIZE = 100;

    private static final String TAG = "b";
    /**
     * Static and shared by every instance; because the references are weak, getTemplates may
     * return fewer templates than were put.
     */
    private static final Map<String, LinkedList<WeakReference<TemplateBase>>> memoryCache = new HashMap<String, LinkedList<WeakReference<TemplateBase>>>();

    private static class InstanceHolder {
        public static PageTemplateCache INSTANCE = new PageTemplateCache();
    }

    public static PageTemplateCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the stored list itself, inserting an empty one for a new key, so callers change the
     * cached list in place.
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
     * Works in place: hidden templates are stripped, then any template whose uniqueid was already
     * seen is removed, e.g. [x, y, x, y] becomes [x, y].
     */
    private static List<TemplateBase> removeDuplicates(List<TemplateBase> list) {
        if (list != null && list.size() > 0) {
            TemplateVisibilityFilter.removeHiddenTemplates(list);
        }

        if (list != null && list.size() > 0) {
            Map<Object, Integer> map = new HashMap<Object, Integer>();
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
        // Skips references the collector has cleared.
        for (WeakReference<TemplateBase> weakRef : linkedList) {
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
        // Appends without trimming; the size bound applies only to the disk write.
        for (int i = 0; i < ts.size(); i++) {
            TemplateBase temp = ts.get(i);
            linkedList.addLast(new WeakReference<TemplateBase>(temp));
        }
    }

    @Override
    public List<TemplateBase> getCachedTemplates(String pageField) {
        List<TemplateBase> list = new ArrayList<TemplateBase>();

        LinkedList<WeakReference<TemplateBase>> linkedList = getOrCreateList(memoryCache, pageField);
        // Cleared first, so the memory tier holds only templates that still load from disk, in
        // id-list order.
        linkedList.clear();

        List<String> ids = TemplateIdCache.getIdList(pageField);
        if (ids != null) {
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    // Ids whose template no longer loads are skipped, so the result can be shorter
                    // than the id list.
                    TemplateBase temp = TemplateStore.load(id);
                    if (temp != null) {
                        linkedList.add(new WeakReference<TemplateBase>(temp));
                        TemplateParser.addTemplate(list, temp);
                    }
                }
            }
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

        // Lists of up to 100 templates are written: 100 passes and 101 is skipped.
        if (ts == null || ts.size() <= MAX_CACHE_SIZE) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (TemplateBase temp : ts) {
                            TemplateStore.save(temp);
                        }

                        // Written after every template is saved; because one catch covers both
                        // steps, an exception in any save skips the id list.
                        TemplateIdCache.saveIdList(pageField, ts);
                    } catch (Exception e) {

                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void removeTemplates(String pageField) {
        List<String> ids = TemplateIdCache.getIdList(pageField);
        if (ids != null) {
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    // A template is deleted only if it still loads; the id list is removed
                    // afterwards either way.
                    TemplateBase temp = TemplateStore.load(id);
                    if (temp != null) {
                        TemplateStore.delete(id);
                    }
                }
            }
        }
        TemplateIdCache.removeIdList(pageField);
    }
}
