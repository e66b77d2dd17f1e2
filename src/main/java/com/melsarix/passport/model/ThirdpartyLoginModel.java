/*
 * Types for logging in through a third-party account. The request carries the third-party code and
 * state, plus the older login screen's auth type, platform and phone flag. The reply is a token
 * with extra profile and merge data. It converts to either the current QSCToken or the older bean
 * QSCToken. MergeInfo entries can be passed between Android components as Parcelables.
 */
package com.melsarix.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;
import com.melsarix.passport.model.bean.QSCToken;

import java.util.List;

public interface ThirdpartyLoginModel {

    class Request {
        @SerializedName("code")
        public String code;
        @SerializedName("state")
        public String state;
        @SerializedName("auth_key")
        public String auth_key;
        @SerializedName("extra")
        public String extra;
        @SerializedName("channel")
        public String channel;
        /* The older login screen's fields. */
        @SerializedName("auth_type")
        public String authType;
        /**
         * Like authType, mapped only from this class's own field; it is not filled from code or
         * state.
         */
        @SerializedName("platform")
        public String platform;
        /**
         * A primitive boolean, so it is sent as false unless set.
         */
        @SerializedName("phone_not_need")
        public boolean phoneNotNeed;
    }

    /**
     * Gson fills the inherited QSCToken fields and the extra merge and profile fields from one
     * JSON object.
     */
    public class Result extends QSCToken {
        @SerializedName("merge_list")
        public List<MergeInfo> merge_list;
        /* The older login screen's fields: a non-empty flag asks for a phone to be bound first. */
        @SerializedName("bind_phone_flag")
        public String bindPhoneFlag;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar_url")
        public String avatarUrl;

        /**
         * The older screens' token type for this result.
         */
        public com.melsarix.passport.bean.QSCToken newLegacyToken() {
            // Maps the snake-case token fields onto the older class's camel-case fields;
            // expires_in becomes expires and srv_create_time becomes serverTimestamp, and
            // covertExpiresToTimestimp is called on the copy.
            com.melsarix.passport.bean.QSCToken token = new com.melsarix.passport.bean.QSCToken();
            token.accessToken = this.access_token;
            token.tokenType = this.token_type;
            token.refreshToken = this.refresh_token;
            token.expires = this.expires_in;
            token.serverTimestamp = this.srv_create_time;
            token.covertExpiresToTimestimp();
            return token;
        }

        /**
         * Copies the five token fields into a new plain QSCToken, dropping the merge and profile
         * fields, then calls covertExpiresToTimestimp on the copy.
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

    public static class MergeInfo implements Parcelable {

        /**
         * Not parcelled, so it reads false after a round trip through a Parcel.
         */
        public boolean isSelect;

        @SerializedName("random_sign")
        public String random_sign;
        @SerializedName("phone")
        public String phone;
        @SerializedName("iso")
        public String iso;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes random_sign, phone and iso in that order; the Parcel constructor must read them
         * back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.random_sign);
            dest.writeString(this.phone);
            dest.writeString(this.iso);
        }

        public MergeInfo() {
        }

        /**
         * Reads the strings in the order writeToParcel wrote them.
         */
        protected MergeInfo(Parcel in) {
            this.random_sign = in.readString();
            this.phone = in.readString();
            this.iso = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild MergeInfo objects and arrays from a Parcel.
         */
        public static final Creator<MergeInfo> CREATOR = new Creator<MergeInfo>() {
            @Override
            public MergeInfo createFromParcel(Parcel source) {
                return new MergeInfo(source);
            }

            @Override
            public MergeInfo[] newArray(int size) {
                return new MergeInfo[size];
            }
        };
    }

    public static class Callback extends BaseCallback<ThirdpartyLoginModel.Result> {

    }
}
