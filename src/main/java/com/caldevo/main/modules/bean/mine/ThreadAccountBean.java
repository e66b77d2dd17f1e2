/*
 * Gson model for one bound-account entry, holding its type and count as strings, which can also be
 * passed in a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.caldevo.main.modules.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方绑定账号信息
 */
public class ThreadAccountBean implements Parcelable {

    @SerializedName("oauth_type")
    public String oauthType;
    @SerializedName("count")
    public String count;

    /**
     * Reads oauthType and then count, matching the write order below; swapping either side would
     * exchange the two values.
     */
    protected ThreadAccountBean(Parcel in) {
        oauthType = in.readString();
        count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oauthType);
        dest.writeString(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel.
     */
    public static final Creator<ThreadAccountBean> CREATOR = new Creator<ThreadAccountBean>() {
        @Override
        public ThreadAccountBean createFromParcel(Parcel in) {
            return new ThreadAccountBean(in);
        }

        @Override
        public ThreadAccountBean[] newArray(int size) {
            return new ThreadAccountBean[size];
        }
    };
}
