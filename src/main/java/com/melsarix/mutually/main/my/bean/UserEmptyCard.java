/*
 * Placeholder card carrying a single text. It is parcelable like the other cards, with the base
 * card's data first and content after it.
 */
package com.melsarix.mutually.main.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class UserEmptyCard extends BaseCard {

    public String content;

    public UserEmptyCard(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
    }

    /**
     * The reads must mirror writeToParcel: the base data first, then content.
     */
    protected UserEmptyCard(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    /**
     * Android finds this static field by its name, CREATOR, when it rebuilds a UserEmptyCard from
     * a Parcel.
     */
    public static final Parcelable.Creator<UserEmptyCard> CREATOR = new Parcelable.Creator<UserEmptyCard>() {
        @Override
        public UserEmptyCard createFromParcel(Parcel source) {
            return new UserEmptyCard(source);
        }

        @Override
        public UserEmptyCard[] newArray(int size) {
            return new UserEmptyCard[size];
        }
    };
}
