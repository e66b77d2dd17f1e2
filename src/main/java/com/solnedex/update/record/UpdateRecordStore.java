package com.solnedex.update.record;

import com.google.gson.Gson;
import com.solnedex.update.api.UpdateInfo;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

/**
 * Keeps the update record in preferences as JSON.
 */
public class UpdateRecordStore {

    private static final String FILE = "file_update_record";
    private static final String KEY = "record";

    /**
     * The stored record, or an empty one when none was stored or it can't be read.
     */
    public static UpdateRecord load() {
        String json = PrefsUtils.getString(FILE, AppContext.getContext(), KEY, "");
        try {
            UpdateRecord record = new Gson().fromJson(json, UpdateRecord.class);
            return record != null ? record : new UpdateRecord();
        } catch (RuntimeException e) {
            return new UpdateRecord();
        }
    }

    public static void save(UpdateRecord record) {
        PrefsUtils.putString(FILE, AppContext.getContext(), KEY, new Gson().toJson(record));
    }

    /**
     * True when info is a version the record doesn't hold yet.
     */
    public static boolean isNewVersion(UpdateRecord record, UpdateInfo info) {
        return info != null && (record == null || record.info == null || record.info.versionCode != info.versionCode);
    }
}
