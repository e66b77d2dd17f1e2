/*
 * Data types for phone and SMS-code login: Request is posted, and Result is a token plus a list of
 * candidate accounts. Each UserList entry can move between Android components as a Parcelable. An
 * entry carries randomNum and bindPhoneFlag, the same values that AccountChooseModel.Request
 * posts.
 */
package com.melsarix.passport.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.service.BaseServiceCallback;

import java.util.List;

public interface SmsLoginModel {

    class Request {
        @SerializedName("phone")
        public String phone;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("sms_code")
        public String code;
        @SerializedName("platform")
        public String platform;
        @SerializedName("bind_phone_flag")
        public String bindPhoneFlag;
    }

    class Result extends QSCToken {
        @SerializedName("user_list")
        public List<UserList> userList;

        public QSCToken newToken() {
            QSCToken token = new QSCToken();
            token.accessToken = accessToken;
            token.refreshToken = refreshToken;
            token.tokenType = tokenType;
            token.serverTimestamp = serverTimestamp;
            token.expires = expires;
            return token;
        }

    }


    class UserList implements Parcelable{

        @SerializedName("avatar_thumb")
        public String avatarThumb;//缩略图路径
        @SerializedName("nickname")
        public String nickname;//昵称
        @SerializedName("user_id")
        public String userId;
        @SerializedName("common_use")
        public boolean commonUse;//是否是常用账号
        @SerializedName("random_num")
        public String randomNum;
        @SerializedName("bind_phone_flag")
        public String bindPhoneFlag;

        //是否是选中的状态
        public boolean isSelect;
        //图片
        public transient Bitmap bitmap;
        /**
         * No-argument constructor that Gson can use when building entries from JSON.
         */
        public UserList() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; commonUse is true for any
         * nonzero byte. isSelect and bitmap are not parceled, so they come back as false and null.
         */
        protected UserList(Parcel in) {
            avatarThumb = in.readString();
            nickname = in.readString();
            userId = in.readString();
            randomNum = in.readString();
            commonUse = in.readByte() != 0;
            bindPhoneFlag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatarThumb);
            dest.writeString(nickname);
            dest.writeString(userId);
            dest.writeString(randomNum);
            // Booleans travel as one byte, 1 or 0, matching the read in the Parcel constructor;
            // changing either side's order or types breaks unparceling.
            dest.writeByte((byte) (commonUse ? 1 : 0));
            dest.writeString(bindPhoneFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static factory that Android requires to rebuild UserList instances and arrays from a
         * Parcel.
         */
        public static final Creator<UserList> CREATOR = new Creator<UserList>() {
            @Override
            public UserList createFromParcel(Parcel in) {
                return new UserList(in);
            }

            @Override
            public UserList[] newArray(int size) {
                return new UserList[size];
            }
        };
    }

    class Callback extends BaseServiceCallback<Result> {

    }
}
