/*
 * Carries a third-party login profile between components as a Parcelable.
 */
package com.melsarix.lib.thirdpart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The profile a third-party login brings: the open id and the code to log in with, nickname and
 * avatar.
 */
public class ThirdPartInfo implements Parcelable {

    public String type;
    public String openId;
    public String code;
    public String nickname;
    public String avatarUrl;

    public ThirdPartInfo() {
    }

    protected ThirdPartInfo(Parcel in) {
        type = in.readString();
        openId = in.readString();
        code = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
    }

    /**
     * Writes the five strings in the same order the Parcel constructor reads them; changing one
     * order alone mixes up the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(openId);
        dest.writeString(code);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild the object, or an array of it, from a Parcel.
     */
    public static final Creator<ThirdPartInfo> CREATOR = new Creator<ThirdPartInfo>() {
        @Override
        public ThirdPartInfo createFromParcel(Parcel in) {
            return new ThirdPartInfo(in);
        }

        @Override
        public ThirdPartInfo[] newArray(int size) {
            return new ThirdPartInfo[size];
        }
    };
}
