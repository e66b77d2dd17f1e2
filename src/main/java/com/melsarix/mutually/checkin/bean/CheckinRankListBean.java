/*
 * Holds one ranking entry (icon, rank number, name, avatar and count), parsed by Gson and written
 * to and read from a Parcel field by field in the same order.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 打卡排行列表项
 */
public class CheckinRankListBean extends BaseBean implements Parcelable {
    /**
     * icon
     */
    @SerializedName("icon")
    public String icon;
    /**
     * 排行
     */
    @SerializedName("no")
    public Integer no;
    /**
     * 用户名称
     */
    @SerializedName("name")
    public String name;
    /**
     * 用户头象
     */
    @SerializedName("avatar")
    public String avatar;
    /**
     * 打卡次数
     */
    @SerializedName("critical")
    public Integer critical;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        // writeValue tags the value's type, so the boxed no and critical survive a round trip even
        // when null.
        dest.writeValue(no);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeValue(critical);
    }

    public CheckinRankListBean() {
    }

    /**
     * Reads icon, no, name, avatar, critical in writeToParcel's order; the two Integers go through
     * readValue to match writeValue.
     */
    protected CheckinRankListBean(Parcel in) {
        icon = in.readString();
        no = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        avatar = in.readString();
        critical = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Static CREATOR Android uses to rebuild entries, including inside CheckinRankBean's typed
     * list.
     */
    public static final Creator<CheckinRankListBean> CREATOR = new Creator<CheckinRankListBean>() {
        @Override
        public CheckinRankListBean createFromParcel(Parcel source) {
            return new CheckinRankListBean(source);
        }

        @Override
        public CheckinRankListBean[] newArray(int size) {
            return new CheckinRankListBean[size];
        }
    };
}
