package com.melsarix.lib.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a third-party authorisation brings: the open id and code to log in with, nickname and
 * avatar.
 */
public class ThirdpartUser implements Parcelable {

    public String type;
    public String openId;
    public String code;
    public String nickname;
    public String avatar;

    public ThirdpartUser() {
    }

    protected ThirdpartUser(Parcel in) {
        type = in.readString();
        openId = in.readString();
        code = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(openId);
        dest.writeString(code);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdpartUser> CREATOR = new Creator<ThirdpartUser>() {
        @Override
        public ThirdpartUser createFromParcel(Parcel in) {
            return new ThirdpartUser(in);
        }

        @Override
        public ThirdpartUser[] newArray(int size) {
            return new ThirdpartUser[size];
        }
    };
}
