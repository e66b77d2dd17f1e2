/*
 * Holds one recharge option (an id, a name and an integer price) as a card that can travel through
 * an Android Parcel. Instances come from the Builder, from the empty constructor, or from CREATOR,
 * which rebuilds a card from a parcel written by writeToParcel.
 */
package com.melsarix.buss.employee.fragment.has.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class EPBottomRechargeCard extends BaseCard {

    public int id;
    public String name;
    public int price;

    /**
     * Copies the three builder values. Any value the builder was never given stays at 0 or null.
     * Fields inherited from BaseCard are not touched here.
     */
    private EPBottomRechargeCard(Builder builder) {
        id = builder.id;
        name = builder.name;
        price = builder.price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first, and the Parcel constructor reads it back with
        // super(in) before the three fields. The order id, name, price must match on both sides,
        // or values land in the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.price);
    }

    public EPBottomRechargeCard() {
    }

    protected EPBottomRechargeCard(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readInt();
    }

    /**
     * Android finds this static field by name to recreate cards from a parcel.
     */
    public static final Parcelable.Creator<EPBottomRechargeCard> CREATOR = new Parcelable.Creator<EPBottomRechargeCard>() {
        @Override
        public EPBottomRechargeCard createFromParcel(Parcel parcel) {
            return new EPBottomRechargeCard(parcel);
        }

        @Override
        public EPBottomRechargeCard[] newArray(int size) {
            return new EPBottomRechargeCard[size];
        }
    };


    /**
     * Each setter returns the same builder so calls can be chained. Every build() call makes a new
     * card from the current values.
     */
    public static final class Builder {
        private int id;
        private String name;
        private int price;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPrice(int price) {
            this.price = price;
            return this;
        }

        public EPBottomRechargeCard build() {
            return new EPBottomRechargeCard(this);
        }
    }

}
