/*
 * Holds one check-in record (date, check-in time text, day count and bonus), parsed by Gson and
 * carried through a Parcel.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 用户打卡的数据模型
 */
public class CheckinRecordBean extends BaseBean implements Parcelable {

    /**
     * 日期
     */
    @SerializedName("date")
    public String date;
    /**
     * 打卡时间
     */
    @SerializedName("checkin_at")
    public String checkinAtString;
    /**
     * 第几天
     */
    @SerializedName("combo_days")
    public int days;
    /**
     * 奖金
     */
    @SerializedName("bonus")
    public String bonus;

    /**
     * Reads date, time text, the int day count and bonus, exactly the order writeToParcel writes;
     * an int read in a string's place would corrupt every later field.
     */
    protected CheckinRecordBean(Parcel in) {
        date = in.readString();
        checkinAtString = in.readString();
        // days is a primitive, so a record whose JSON lacks combo_days reads as 0.
        days = in.readInt();
        bonus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(checkinAtString);
        dest.writeInt(days);
        dest.writeString(bonus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR Android uses to rebuild records.
     */
    public static final Creator<CheckinRecordBean> CREATOR = new Creator<CheckinRecordBean>() {
        @Override
        public CheckinRecordBean createFromParcel(Parcel in) {
            return new CheckinRecordBean(in);
        }

        @Override
        public CheckinRecordBean[] newArray(int size) {
            return new CheckinRecordBean[size];
        }
    };

}
