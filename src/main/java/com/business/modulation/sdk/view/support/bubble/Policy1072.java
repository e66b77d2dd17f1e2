/*
 * Allows a Template1072 bubble only on one day of the month, using a Gson JSON record under the
 * key "1072" in the shared preferences file. canShow stores the activity id and month_day the
 * first time it meets an activity and returns true. Later calls compare today with the stored day.
 * onShown records nothing, so the bubble stays showable for that whole day.
 */
package com.business.modulation.sdk.view.support.bubble;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1072;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

import java.util.Calendar;

// Shown on the stored day of the month.
public class Policy1072 implements BubblePolicy {

    public static String templateId = "1072";

    public class Policy1072Data {
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("month_day")
        public long monthDay;
    }

    @Override
    public boolean canShow(TemplateBase templateBase) {
        if (templateBase == null || !(templateBase instanceof Template1072)) {
            return false;
        }

        Template1072 template1072 = (Template1072) templateBase;

        String pref = (String) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, null);
        Policy1072Data data = new Gson().fromJson(pref, Policy1072Data.class);

        // The day is taken from the stored record, not the template, so a new month_day under the
        // same activity id has no effect.
        if (data != null && TextUtils.equals(data.activityId, template1072.activity_id)) {
            if (isDayOfMonth(data.monthDay)) {
                return true;
            }
            return false;
        } else {
            Policy1072Data cachedData = new Policy1072Data();
            cachedData.activityId = template1072.activity_id;
            cachedData.monthDay = template1072.month_day;
            PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, new Gson().toJson(cachedData));
            return true;
        }
    }

    @Override
    public void onShown(TemplateBase templateBase) {

    }

    /**
     * Calendar.getInstance uses the default time zone, and DAY_OF_MONTH counts from 1. A stored 15
     * therefore matches only on the 15th, and a value of 0 or above 31 never matches.
     */
    private static boolean isDayOfMonth(long day) {
        Calendar calendar = Calendar.getInstance();
        return day == calendar.get(Calendar.DAY_OF_MONTH);
    }
}
