/*
 * Holds a group heading in two languages. Gson fills it from the "cn" and "en" keys, and it is
 * passed between Android components as a Parcelable. The section beans embed it as their group
 * name through readParcelable and writeParcelable.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EPGroupNameBean extends HomeBaseBean implements Parcelable {

    @SerializedName("cn")
    public String chinese;
    @SerializedName("en")
    public String english;

    public EPGroupNameBean() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them, Chinese then English; swapping
     * either side would cross the two values.
     */
    protected EPGroupNameBean(Parcel in) {
        chinese = in.readString();
        english = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chinese);
        dest.writeString(english);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its exact name CREATOR to rebuild the bean from a Parcel.
     */
    public static final Creator<EPGroupNameBean> CREATOR = new Creator<EPGroupNameBean>() {
        @Override
        public EPGroupNameBean createFromParcel(Parcel in) {
            return new EPGroupNameBean(in);
        }

        @Override
        public EPGroupNameBean[] newArray(int size) {
            return new EPGroupNameBean[size];
        }
    };
}
