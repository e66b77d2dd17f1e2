/*
 * Immutable country record that Gson fills from JSON keys named like its fields and that travels
 * between screens as a Parcelable. The no-argument constructor yields a default entry for China
 * with dialing code 86.
 */
package com.melsarix.passport.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class CountryDisplayBean implements Parcelable {

    @SerializedName("english")
    public final String english;

    @SerializedName("chinese")
    public final String chinese;

    @SerializedName("code")
    public final String code;

    @SerializedName("zone")
    public final String zone;

    @SerializedName("tel")
    public final String tel;

    @SerializedName("pinyin")
    public final String pinyin;


    /**
     * 默认中国
     */
    public CountryDisplayBean() {
        this.chinese = "中国";
        this.english = "China";
        this.code = "CN";
        this.zone = "0";
        this.tel = "86";
        this.pinyin = "zhongguo";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is english, chinese, pinyin, code, zone, tel, and the Parcel constructor
        // reads in exactly this order; reordering one side without the other would silently swap
        // field values.
        dest.writeString(this.english);
        dest.writeString(this.chinese);
        dest.writeString(this.pinyin);
        dest.writeString(this.code);
        dest.writeString(this.zone);
        dest.writeString(this.tel);
    }

    protected CountryDisplayBean(Parcel in) {
        this.english = in.readString();
        this.chinese = in.readString();
        this.pinyin = in.readString();
        this.code = in.readString();
        this.zone = in.readString();
        this.tel = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, for example when
     * the entry is read back from an Intent extra.
     */
    public static final Parcelable.Creator<CountryDisplayBean> CREATOR = new Parcelable.Creator<CountryDisplayBean>() {
        @Override
        public CountryDisplayBean createFromParcel(Parcel source) {
            return new CountryDisplayBean(source);
        }

        @Override
        public CountryDisplayBean[] newArray(int size) {
            return new CountryDisplayBean[size];
        }
    };
}
