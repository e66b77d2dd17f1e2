/*
 * Types for logging in by phone and SMS code. The reply is itself a token with a user list.
 * newToken copies just the token fields into a plain QSCToken, and UserInfo entries can be passed
 * between Android components as Parcelables.
 */
package com.melsarix.passport.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;
import com.melsarix.passport.model.bean.QSCToken;

import java.util.List;

public interface PhoneLoginModel {

    String CODE_COUNTRY = "CN";

    class Request {
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("phone")
        public String phone;
        @SerializedName("sms_code")
        public String sms_code;
        @SerializedName("auth_key")
        public String auth_key;
        /**
         * Sent as "channel" next to the phone credentials.
         */
        @SerializedName("channel")
        public String channel;
    }

    /**
     * Gson fills the inherited QSCToken fields and user_list from the same JSON object.
     */
    public class Result extends QSCToken {
        @SerializedName("user_list")
        public List<UserInfo> user_list;

        /**
         * Copies the five token fields into a new plain QSCToken, so the returned token has no
         * user_list, then calls covertExpiresToTimestimp on the copy.
         */
        public QSCToken newToken() {
            QSCToken token = new QSCToken();
            token.access_token = this.access_token;
            token.token_type = this.token_type;
            token.expires_in = this.expires_in;
            token.refresh_token = this.refresh_token;
            token.srv_create_time = this.srv_create_time;
            token.covertExpiresToTimestimp();
            return token;
        }
    }

    public static class UserInfo implements Parcelable {

        @SerializedName("avatar_thumb")
        public String avatar_thumb;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("random_num")
        public String random_num;

        /**
         * transient keeps Gson from reading or writing the bitmap, and writeToParcel leaves it out
         * too, so it is always null after unparcelling.
         */
        public transient Bitmap bitmap;
        /**
         * Not parcelled, so it reads false after a round trip through a Parcel; Gson still maps it
         * because it is not transient.
         */
        public boolean isSelect;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in a fixed order, which the Parcel constructor must read back in
         * the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar_thumb);
            dest.writeString(this.nickname);
            dest.writeString(this.user_id);
            dest.writeString(this.random_num);
        }

        public UserInfo() {
        }

        /**
         * Reads the strings in the order writeToParcel wrote them; changing one order without the
         * other shifts every value.
         */
        protected UserInfo(Parcel in) {
            this.avatar_thumb = in.readString();
            this.nickname = in.readString();
            this.user_id = in.readString();
            this.random_num = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild UserInfo objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel source) {
                return new UserInfo(source);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }

    public static class Callback extends BaseCallback<Result> {

    }
}
