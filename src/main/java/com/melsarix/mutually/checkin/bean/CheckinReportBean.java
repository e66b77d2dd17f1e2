/*
 * Holds a check-in report: a title, success and failure counts, the user's own entry and other
 * users' entries, parsed by Gson. The Parcel form carries the title and both counts; self and
 * persons are filled only by Gson parsing.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * @描述： 打卡情况的数据类型
 */
public class CheckinReportBean extends BaseBean implements Parcelable {

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 成功次数
     */
    @SerializedName("succeed_count")
    public int succeedCount;
    /**
     * 失败次数
     */
    @SerializedName("failed_count")
    public int failedCount;
    /**
     * 用户的个人数据
     */
    @SerializedName("my")
    public CheckinPersonBean self;
    /**
     * 其它用户的数据
     */
    @SerializedName("list")
    public List<CheckinPersonBean> persons;

    /**
     * Reads title and the two int counts in writeToParcel's order.
     */
    protected CheckinReportBean(Parcel in) {
        title = in.readString();
        succeedCount = in.readInt();
        failedCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(succeedCount);
        dest.writeInt(failedCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR Android uses to rebuild reports from a Parcel.
     */
    public static final Creator<CheckinReportBean> CREATOR = new Creator<CheckinReportBean>() {
        @Override
        public CheckinReportBean createFromParcel(Parcel in) {
            return new CheckinReportBean(in);
        }

        @Override
        public CheckinReportBean[] newArray(int size) {
            return new CheckinReportBean[size];
        }
    };
}
