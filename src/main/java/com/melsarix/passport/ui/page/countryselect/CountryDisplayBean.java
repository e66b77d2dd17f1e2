/*
 * Holds one country or region entry for the selector: names, the pinyin used for grouping, country
 * code, zone and international dial code. Entries come from Gson parsing of a JSON list and travel
 * between activities as a Parcelable intent extra.
 */
package com.melsarix.passport.ui.page.countryselect;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class  CountryDisplayBean implements Parcelable {

    /**
     * Rebuilds beans through the protected Parcel constructor.
     */
    public static final Creator<CountryDisplayBean> CREATOR = new Creator<CountryDisplayBean>() {
        @Override
        public CountryDisplayBean createFromParcel(Parcel in) {
            return new CountryDisplayBean( in);
        }

        @Override
        public CountryDisplayBean[] newArray(int size) {
            return new CountryDisplayBean[size];
        }
    };

    /** 英文简称 */
    @SerializedName(value = "english")
    public final String english;
    /** 中文简称 */
    @SerializedName(value = "chinese")
    public final String chinese;
    /** 拼音 */
    @SerializedName(value = "pinyin")
    public final String pinyin;
    /** 国家码 eg CN */
    @SerializedName(value = "code")
    public final String code;
    /** 时区 */
    @SerializedName(value = "zone")
    public final String zone;
    /** 国际区号 */
    @SerializedName(value = "tel")
    public final String tel;

    /** 默认为中国 */
    public CountryDisplayBean() {
        // Gson calls this no-argument constructor when one exists, so any key missing from the
        // JSON keeps these China defaults.
        chinese = "中国";
        english = "China";
        code = "CN";
        zone = "0";
        tel = "86";
        pinyin = "zhongguo";
    }

    /** The pattern a phone number of this country matches: 1 and ten digits for +86, else digits only. */
    public String phoneRule() {
        // Only a tel exactly equal to "86" selects the stricter pattern; "852" or null gets the
        // digits-only rule.
        return "86".equals(tel) ? "^[1]\\d{10}$" : "^\\d+$";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; reordering either
        // side swaps fields when the bean is read back.
        dest.writeString(this.english);
        dest.writeString(this.chinese);
        dest.writeString(this.pinyin);
        dest.writeString(this.code);
        dest.writeString(this.zone);
        dest.writeString(this.tel);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected CountryDisplayBean( Parcel in) {
        this.english = in.readString();
        this.chinese = in.readString();
        this.pinyin = in.readString();
        this.code = in.readString();
        this.zone = in.readString();
        this.tel = in.readString();
    }
}
