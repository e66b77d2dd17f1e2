/*
 * Carries a home-page button's label and its target, taken from the "policy" key, and parcels them
 * as two strings.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 首页
 */
public class EPHomeButtonBean extends HomeBaseBean implements Parcelable {

    @SerializedName("buttonName")
    public String text;
    @SerializedName("policy")
    public String uri;

    public EPHomeButtonBean() {
    }

    /**
     * Text is read before the target, the same order writeToParcel uses, so the two values never
     * swap.
     */
    protected EPHomeButtonBean(Parcel in) {
        text = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the button from a Parcel.
     */
    public static final Creator<EPHomeButtonBean> CREATOR = new Creator<EPHomeButtonBean>() {
        @Override
        public EPHomeButtonBean createFromParcel(Parcel in) {
            return new EPHomeButtonBean(in);
        }

        @Override
        public EPHomeButtonBean[] newArray(int size) {
            return new EPHomeButtonBean[size];
        }
    };
}
