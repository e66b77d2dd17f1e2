/*
 * Holds an achievement's text and icon URL as Gson reads them from the text and icon keys, and
 * carries both through a Parcel.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 用户成就数据模型
 */
public class CheckinAchievementBean extends BaseBean implements Parcelable {

    @SerializedName("text")
    public String text;
    @SerializedName("icon")
    public String iconUrl;

    /**
     * Reads text, then icon URL, the order writeToParcel writes; Parcel strings carry no names, so
     * both sides must change together.
     */
    protected CheckinAchievementBean(Parcel in) {
        text = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR.
     */
    public static final Creator<CheckinAchievementBean> CREATOR = new Creator<CheckinAchievementBean>() {
        @Override
        public CheckinAchievementBean createFromParcel(Parcel in) {
            return new CheckinAchievementBean(in);
        }

        @Override
        public CheckinAchievementBean[] newArray(int size) {
            return new CheckinAchievementBean[size];
        }
    };
}
