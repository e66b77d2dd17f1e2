/*
 * Limits a Template1069 bubble with a Gson JSON record saved in the shared preferences file under
 * the key "1069". canShow reads and parses that record and rewrites it when the activity id
 * differs or the day has changed. onShown updates whatever record exists, so it does nothing until
 * canShow has written one.
 */
package com.business.modulation.sdk.view.support.bubble;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1069;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;
import com.tools.utils.TimeUtils;

// Shown at most once per day; onShown marks the current day as signed.
public class Policy1069 implements BubblePolicy {

    public static String templateId = "1069";

    /**
     * This is the stored record. dayTsId holds the value of TimeUtils.getDayTsId for the day the
     * record refers to, and signFlag says the bubble was shown on that day.
     */
    public class Policy1069Data {
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("show_count")
        public long showCount;
        @SerializedName("dayTsId")
        public long dayTsId;
        @SerializedName("signFlag")
        public boolean signFlag;
    }

    @Override
    public boolean canShow(TemplateBase templateBase) {
        if (templateBase == null || !(templateBase instanceof Template1069)) {
            return false;
        }

        Template1069 template1069 = (Template1069) templateBase;

        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        // When nothing is stored, pref is null and Gson returns null for null input, which sends
        // the call to the new-record branch.
        Policy1069Data data = new Gson().fromJson(pref, Policy1069Data.class);

        if (data != null && TextUtils.equals(data.activityId, template1069.activity_id)) {
            // Same activity and same day: the bubble can show until onShown sets signFlag.
            if (data.dayTsId == TimeUtils.getDayTsId()) {
                return !data.signFlag;
            } else {
                // Same activity on a new day: the record restarts with signFlag false but carries
                // showCount over, so the count adds up across days for one activity.
                Policy1069Data cachedData = new Policy1069Data();
                cachedData.activityId = template1069.activity_id;
                cachedData.dayTsId = TimeUtils.getDayTsId();
                cachedData.signFlag = false;
                cachedData.showCount = data.showCount;
                PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(cachedData));
                return true;
            }
        } else {
            // No record, or a different activity: the record is replaced and showCount starts
            // again at 0.
            Policy1069Data cachedData = new Policy1069Data();
            cachedData.activityId = template1069.activity_id;
            cachedData.dayTsId = TimeUtils.getDayTsId();
            cachedData.signFlag = false;
            cachedData.showCount = 0;
            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(cachedData));
            return true;
        }
    }

    @Override
    public void onShown(TemplateBase templateBase) {
        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        Policy1069Data data = new Gson().fromJson(pref, Policy1069Data.class);
        if (data != null) {
            // Refreshing dayTsId here means that a show reported on a later day than the last
            // canShow still marks the reporting day as signed.
            data.dayTsId = TimeUtils.getDayTsId();
            data.showCount ++;
            data.signFlag = true;

            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(data));
        }
    }
}
