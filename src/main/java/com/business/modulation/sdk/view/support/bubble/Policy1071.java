/*
 * Limits a Template1071 bubble to a time window and a maximum show count stored as a Gson JSON
 * record under the key "1071" in the shared preferences file. canShow compares the record's
 * activity id with the template's. onShown raises the stored showCount by one, which is what makes
 * the limit bite.
 */
package com.business.modulation.sdk.view.support.bubble;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1071;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

// Shown between begin and end time until the show limit is reached (-1 means no limit).
public class Policy1071 implements BubblePolicy {

    public static String templateId = "1071";

    public class Policy1071Data {
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("begin_time")
        public long beginTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("show_times")
        public long showTimes;
        @SerializedName("show_count")
        public long showCount;
    }

    @Override
    public boolean canShow(TemplateBase templateBase) {
        if (templateBase == null || !(templateBase instanceof Template1071)) {
            return false;
        }

        Template1071 template1071 = (Template1071) templateBase;

        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        // With nothing stored, Gson returns null and the call takes the new-record branch.
        Policy1071Data data = new Gson().fromJson(pref, Policy1071Data.class);

        if (data != null && TextUtils.equals(data.activityId, template1071.activity_id)) {
            // The stored times are in seconds and are scaled by 1000 to compare with milliseconds,
            // with both ends exclusive. For example, endTime 2000 rejects currentTimeMillis
            // 2000000. A showTimes of -1 means unlimited, and 2 allows showCount values 0 and 1.
            long currentTimeMillis = System.currentTimeMillis();
            return (data.beginTime * 1000 < currentTimeMillis) && (currentTimeMillis < data.endTime * 1000) && (data.showTimes == -1 || data.showCount < data.showTimes);
        } else {
            // The first sight of an activity stores the template's window and limit with showCount
            // 0 and returns true at once, before any window check. Afterwards the stored values
            // are used, even if the template for that activity id changes.
            Policy1071Data cachedData = new Policy1071Data();
            cachedData.activityId = template1071.activity_id;
            cachedData.beginTime = template1071.begin_time;
            cachedData.endTime = template1071.end_time;
            cachedData.showTimes = template1071.show_times;
            cachedData.showCount = 0;
            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(cachedData));
            return true;
        }
    }

    @Override
    public void onShown(TemplateBase templateBase) {
        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        Policy1071Data data = new Gson().fromJson(pref, Policy1071Data.class);
        if (data != null) {
            data.showCount ++;
            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(data));
        }
    }
}
