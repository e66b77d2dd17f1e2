/*
 * Gathers everything the check-in home screen needs, with Gson mapping the status, log, rank,
 * report, achievement and daily_text keys onto nested beans and lists. It is Parcelable and writes
 * each nested bean and list in turn, so the whole page state can be passed or saved as one object.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * 签到首页数据
 * <p/>
 * 签到状态、签到记录、排名、报告、成就和每日一言
 *
 * @see CheckinSummaryBean
 */

public class CheckinSummaryWrapperBean extends BaseBean implements Parcelable {

    /**
     * 自助签到信息
     */
    @SerializedName("status")
    public CheckinSummaryBean summary;

    /**
     * 个人签到记录
     */
    @SerializedName("log")
    public List<CheckinRecordBean> records;

    /**
     * 签到排名
     */
    @SerializedName("rank")
    public CheckinRankBean rank;

    /**
     * 签到报告
     */
    @SerializedName("report")
    public CheckinReportBean report;

    /**
     * 成就和勋章
     */
    @SerializedName("achievement")
    public List<CheckinAchievementBean> achievements;

    /**
     * 每日一言
     */
    @SerializedName("daily_text")
    public CheckinDailyBean daily;

    /**
     * 签到提示信息，不参与序列化
     */
    public transient CheckinInfoBean info;

    /**
     * Reads in the same order writeToParcel writes. Nested beans are found by the class name
     * stored with them and loaded through their own class loader, and the two lists are rebuilt
     * through their element types' CREATOR fields. The transient info field is never written, so
     * it stays null here.
     */
    protected CheckinSummaryWrapperBean(Parcel in) {
        summary = in.readParcelable(CheckinSummaryBean.class.getClassLoader());
        records = in.createTypedArrayList(CheckinRecordBean.CREATOR);
        rank = in.readParcelable(CheckinRankBean.class.getClassLoader());
        report = in.readParcelable(CheckinReportBean.class.getClassLoader());
        achievements = in.createTypedArrayList(CheckinAchievementBean.CREATOR);
        daily = in.readParcelable(CheckinDailyBean.class.getClassLoader());
    }

    public static final Creator<CheckinSummaryWrapperBean> CREATOR = new Creator<CheckinSummaryWrapperBean>() {
        @Override
        public CheckinSummaryWrapperBean createFromParcel(Parcel in) {
            return new CheckinSummaryWrapperBean(in);
        }

        @Override
        public CheckinSummaryWrapperBean[] newArray(int size) {
            return new CheckinSummaryWrapperBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable and writeTypedList both accept null, so a missing section comes back as
        // null rather than as an empty value.
        dest.writeParcelable(summary, flags);
        dest.writeTypedList(records);
        dest.writeParcelable(rank, flags);
        dest.writeParcelable(report, flags);
        dest.writeTypedList(achievements);
        dest.writeParcelable(daily, flags);
    }
}
