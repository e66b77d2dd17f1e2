/*
 * Shapes the reply of UserCenterService.getUserInfo, which is a GET with no body, so Request stays
 * empty and is never serialized. Gson fills Result, including a list of BindCountInfo entries.
 * BindCountInfo can also be passed between Android components through a Parcel.
 */
package com.melsarix.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

import java.util.List;

/**
 * 获取用户信息
 */
public interface UserInfoQueryModel {

    class Result {
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("uuid")
        public String uuid;
        @SerializedName("avatar_thumb")
        public String avatar_thumb;
        @SerializedName("avatar_large")
        public String avatar_large;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("iso")
        public String iso;
        @SerializedName("phone")
        public String phone;
        @SerializedName("name")
        public String name;
        @SerializedName("idcard_number")
        public String idcard_number;
        /**
         * Stays null when the key is absent from the JSON, since Gson leaves fields without a
         * matching key at their default.
         */
        @SerializedName("bind_count_info")
        public List<BindCountInfo> bind_count_info;
    }

    class Request {
    }

    class BindCountInfo implements Parcelable {
        @SerializedName("oauth_type")
        public String oauth_type;
        @SerializedName("count")
        public int count;

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as oauth_type, then count. The Parcel constructor must read them
            // in this same order, or each value would be read from the wrong position.
            dest.writeString(this.oauth_type);
            dest.writeInt(this.count);
        }

        public BindCountInfo() {
        }

        protected BindCountInfo(Parcel in) {
            this.oauth_type = in.readString();
            this.count = in.readInt();
        }

        public static final Creator<BindCountInfo> CREATOR = new Creator<BindCountInfo>() {
            @Override
            public BindCountInfo createFromParcel(Parcel source) {
                return new BindCountInfo(source);
            }

            @Override
            public BindCountInfo[] newArray(int size) {
                return new BindCountInfo[size];
            }
        };
    }

    class Callback extends BaseCallback<Result> {

    }
}
