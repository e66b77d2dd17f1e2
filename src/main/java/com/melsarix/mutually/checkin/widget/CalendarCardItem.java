package com.melsarix.mutually.checkin.widget;

import android.view.View;

import com.melsarix.lib.widget.adapter.AdapterItem;
import com.melsarix.mutually.checkin.bean.CheckinAchievementBean;
import com.melsarix.mutually.checkin.bean.CheckinInfoBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryBean;
import com.melsarix.mutually.checkin.calendar.CheckinCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The check-in home's header row: the week calendar, the user's status and achievements, and the
 * buttons, which all go to clickListener.
 */
public class CalendarCardItem extends AdapterItem {

    public final CheckinCalendar calendarController;
    public final View.OnClickListener clickListener;
    /** The user's check-in status. */
    public CheckinSummaryBean checkinInfo;
    /** The check-in activity (its duration). */
    public CheckinInfoBean countInfo;
    public List<CheckinAchievementBean> achievements = new ArrayList<>();
    /** The URL of the header's animation. */
    public String anim;

    public CalendarCardItem(CheckinCalendar calendarController, View.OnClickListener clickListener) {
        super(0, CheckinItemFactory.TYPE_CALENDAR);
        this.calendarController = calendarController;
        this.clickListener = clickListener;
    }

    /**
     * Takes "summary", "achievements", "info" and "anim" from the map; a key it lacks leaves that
     * part as it was.
     */
    @SuppressWarnings("unchecked")
    public void setExtras(Map<String, Object> extras) {
        if (extras.containsKey("summary")) {
            checkinInfo = (CheckinSummaryBean) extras.get("summary");
        }
        if (extras.get("achievements") != null) {
            achievements = (List<CheckinAchievementBean>) extras.get("achievements");
        }
        if (extras.containsKey("info")) {
            countInfo = (CheckinInfoBean) extras.get("info");
        }
        if (extras.containsKey("anim")) {
            anim = (String) extras.get("anim");
        }
    }
}
