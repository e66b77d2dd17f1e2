/*
 * Carries the outcome of a check-in as four strings that Gson fills from the JSON keys in the
 * SerializedName annotations, and moves it between Android components as a Parcelable.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * 签到结果
 */
public class CheckinResultBean extends BaseBean implements Parcelable {

    /**
     * 结果标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 结果说明
     */
    @SerializedName("sub_title")
    public String subtitle;

    /**
     * 结果的二维码
     */
    @SerializedName("qrcode")
    public String qrcode;

    @SerializedName("bonus_critical")
    public String bonusCritical;

    public CheckinResultBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * without the other would put values into the wrong fields.
     */
    protected CheckinResultBean(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        qrcode = in.readString();
        bonusCritical = in.readString();
    }

    public static final Creator<CheckinResultBean> CREATOR = new Creator<CheckinResultBean>() {
        @Override
        public CheckinResultBean createFromParcel(Parcel in) {
            return new CheckinResultBean(in);
        }

        @Override
        public CheckinResultBean[] newArray(int size) {
            return new CheckinResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here, since Parcel.writeString records null and readString
        // returns it.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(qrcode);
        dest.writeString(bonusCritical);
    }
}
