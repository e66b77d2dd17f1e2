/*
 * A Parcelable record holding an int id and seven strings, extending BaseCard. writeToParcel
 * writes the superclass's state first and then these fields, and the Parcel constructor reads them
 * back in that same order. CREATOR rebuilds cards from a Parcel, and EPCheckJoinListBean uses it
 * to restore its list. The private constructor copies every field from a Builder instance.
 */
package com.melsarix.buss.employee.fragment.check.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

@SuppressWarnings("unused")
public class EPCheckJoinCard extends BaseCard {

    /**
     * Starts at -1, so a card made with the no-arg constructor and never filled reports -1 rather
     * than 0.
     */
    public int id = -1;
    public String name;
    public String phone;
    public String sex;
    public String idcard;
    public String relationName;
    public String relationMemberName;
    public String createdTime;

    public EPCheckJoinCard() {
    }

    private EPCheckJoinCard(Builder builder) {
        id = builder.id;
        name = builder.name;
        phone = builder.phone;
        sex = builder.sex;
        idcard = builder.idcard;
        relationName = builder.relationName;
        relationMemberName = builder.relationMemberName;
        createdTime = builder.createdTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state must come first because the Parcel constructor calls super(in)
        // before reading; if the orders differ, every later field reads the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.idcard);
        dest.writeString(this.relationName);
        dest.writeString(this.relationMemberName);
        dest.writeString(this.createdTime);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: one int, then seven strings, each string in
     * its declared position.
     */
    protected EPCheckJoinCard(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.idcard = in.readString();
        this.relationName = in.readString();
        this.relationMemberName = in.readString();
        this.createdTime = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<EPCheckJoinCard> CREATOR = new Parcelable.Creator<EPCheckJoinCard>() {
        @Override
        public EPCheckJoinCard createFromParcel(Parcel source) {
            return new EPCheckJoinCard(source);
        }

        @Override
        public EPCheckJoinCard[] newArray(int size) {
            return new EPCheckJoinCard[size];
        }
    };

    public static final class Builder {
        /**
         * Defaults to 0, not -1, so a card copied from a Builder whose id was never set ends up
         * with id 0.
         */
        private int id;
        private String name;
        private String phone;
        private String sex;
        private String idcard;
        private String relationName;
        private String relationMemberName;
        private String createdTime;

    }
}
