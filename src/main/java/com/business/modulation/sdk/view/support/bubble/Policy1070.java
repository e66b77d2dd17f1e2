/*
 * Limits a Template1070 bubble to its activity's time window and show limit, using a Gson JSON
 * record under the key "1070" in the shared preferences file. canShow matches the record against
 * the template's activity id. onShown increments the stored showCount, so the limit holds only if
 * onShown is called for each display.
 */
package com.business.modulation.sdk.view.support.bubble;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1070;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

// Shown between begin and end time until the show limit is reached (-1 means no limit).
public class Policy1070 implements BubblePolicy {

    public static String templateId = "1070";

    public class Policy1070Data {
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
        if (templateBase == null || !(templateBase instanceof Template1070)) {
            return false;
        }

        Template1070 template1070 = (Template1070) templateBase;

        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        // A missing preference yields a null record, which is handled the same way as a new
        // activity.
        Policy1070Data data = new Gson().fromJson(pref, Policy1070Data.class);

        if (data != null && TextUtils.equals(data.activityId, template1070.activity_id)) {
            // beginTime and endTime are multiplied by 1000 before the comparison with
            // currentTimeMillis, so they are seconds and both bounds are exclusive. For example,
            // beginTime 1000 and endTime 2000 allow only instants strictly between 1000000 and
            // 2000000 ms. showTimes -1 removes the limit, while showTimes 3 allows showCount 0, 1
            // and 2.
            long currentTimeMillis = System.currentTimeMillis();
            return (data.beginTime * 1000 < currentTimeMillis) && (currentTimeMillis < data.endTime * 1000) && (data.showTimes == -1 || data.showCount < data.showTimes);
        } else {
            // A new or different activity copies the window and limit from the template and
            // returns true without checking the window. Later template changes under the same
            // activity id are not picked up, because the stored copy wins.
            Policy1070Data cachedData = new Policy1070Data();
            cachedData.activityId = template1070.activity_id;
            cachedData.beginTime = template1070.begin_time;
            cachedData.endTime = template1070.end_time;
            cachedData.showTimes = template1070.show_times;
            cachedData.showCount = 0;
            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(cachedData));
            return true;
        }
    }

    @Override
    public void onShown(TemplateBase templateBase) {
        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        Policy1070Data data = new Gson().fromJson(pref, Policy1070Data.class);
        if (data != null) {
            data.showCount ++;
            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(data));
        }
    }
}
