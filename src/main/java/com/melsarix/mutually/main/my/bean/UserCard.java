/*
 * List card holding a user's avatar, phone number and name. It can be built from the three values
 * directly or copied from a TempUser. It is parcelable, so it can travel in a Bundle.
 */
package com.melsarix.mutually.main.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.account.bean.TempUser;
import com.melsarix.mutually.card.BaseCard;

public class UserCard extends BaseCard {
    public String avatar;
    public String phoneNum;
    public String name;

    public UserCard( String avatar, String phoneNum, String name) {
        this.avatar = avatar;
        this.phoneNum = phoneNum;
        this.name = name;
    }

    /**
     * Copies TempUser.phone into phoneNum and TempUser.nickname into name; user must not be null.
     */
    public UserCard(TempUser user) {
        this.avatar = user.avatar;
        this.phoneNum = user.phone;
        this.name = user.nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written after the base card's data and read back in the same order
        // by the Parcel constructor. Changing one order without the other shifts every read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.phoneNum);
        dest.writeString(this.name);
    }

    public UserCard(Parcel in) {
        super(in);
        this.avatar = in.readString();
        this.phoneNum = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<UserCard> CREATOR = new Parcelable.Creator<UserCard>() {
        @Override
        public UserCard createFromParcel(Parcel source) {
            return new UserCard(source);
        }

        @Override
        public UserCard[] newArray(int size) {
            return new UserCard[size];
        }
    };
}
