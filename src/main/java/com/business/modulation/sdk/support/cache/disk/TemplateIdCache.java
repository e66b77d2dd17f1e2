/*
 * Keeps, per id string, an ordered list of template unique ids in its own preferences file. The
 * file name is the prefix plus the id string, and the list is stored as a JSON array string under
 * the id string plus the list suffix. saveIdList writes the list, getIdList reads it back, and
 * removeIdList deletes the whole file.
 */
package com.business.modulation.sdk.support.cache.disk;

import android.text.TextUtils;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.model.TemplateBase;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TemplateIdCache {

    private static final String TAG = "e";

    private static final String ID_CACHE_PREFIX = "TemplateIdDiskCache_";

    private static final String ID_LIST_SUFFIX = "_id_list";

    /**
     * Returns null when nothing is stored, the stored string is empty, the array is empty, or
     * parsing fails; otherwise it returns the non-empty entries in stored order.
     */
    public static List<String> getIdList(String idsWithCode) {
        String prefix = ID_CACHE_PREFIX + idsWithCode;
        String listString = (String) PrefsUtils.get(prefix, AppContext .getContext(), idsWithCode + ID_LIST_SUFFIX, null);
        List<String> uidList = null;
        if (SdkManager.isDebug()) {
        }
        if (!TextUtils.isEmpty(listString)) {
            try {
                JSONArray uidArray = new JSONArray(listString);
                if (uidArray.length() > 0) {
                    uidList = new ArrayList<>();
                    for (int idx = 0; idx < uidArray.length(); idx++) {
                        // A non-string element throws ClassCastException here, which the catch
                        // below turns into a null result for the whole list. Example: ["a","","b"]
                        // yields [a, b].
                        String uid = (String) uidArray.get(idx);
                        if (!TextUtils.isEmpty(uid)) {
                            uidList.add(uid);
                        }
                    }

                }

            } catch (Throwable e) {
                e.printStackTrace();
                uidList = null;
            }
        }
        return uidList;
    }

    /**
     * Null or empty data writes nothing, so any earlier list stays. Null items and items without a
     * uniqueid are skipped; if all are skipped, "[]" is written, which getIdList reads back as
     * null.
     */
    public static void saveIdList(String idsWithCode, List<TemplateBase> data) {
        if (data != null && data.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (TemplateBase item : data) {
                if (item != null
                        && !TextUtils.isEmpty(item.uniqueid)) {
                    jsonArray.put(item.uniqueid);
                }
            }
            String prefix = ID_CACHE_PREFIX + idsWithCode;
            if (SdkManager.isDebug()) {
            }
            String listString = jsonArray.toString();
            PrefsUtils.put(prefix, AppContext .getContext(), idsWithCode + ID_LIST_SUFFIX, listString);
        }
    }

    /**
     * Clears the entire preferences file for this id string, not just the list entry.
     */
    public static void removeIdList(String idsWithCode) {
        String prefix = ID_CACHE_PREFIX + idsWithCode;
        PrefsUtils.clearFile(AppContext .getContext(), prefix);
    }
}
