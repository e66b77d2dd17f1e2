/*
 * Header card for the add-member list that carries one public description string. It travels as a
 * Parcelable by writing the BaseCard state and then desc, and the protected parcel constructor
 * that CREATOR calls reads them back in that same order.
 */
package com.melsarix.mutually.plan.msp.add.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class MSPAddListHeaderCard extends BaseCard {

    public String desc;

    public MSPAddListHeaderCard(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.desc);
    }


    public MSPAddListHeaderCard() {
    }

    protected MSPAddListHeaderCard(Parcel in) {
        super(in);
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<MSPAddListHeaderCard> CREATOR = new Parcelable.Creator<MSPAddListHeaderCard>() {
        @Override
        public MSPAddListHeaderCard createFromParcel(Parcel source) {
            return new MSPAddListHeaderCard(source);
        }

        @Override
        public MSPAddListHeaderCard[] newArray(int size) {
            return new MSPAddListHeaderCard[size];
        }
    };
}
