/*
 * Holds a title and an integer price as a card that is built through its Builder and passed
 * between components as a Parcelable. writeToParcel writes the BaseCard part first, then title,
 * then price, and the Parcel constructor reads them back in exactly that order, so any added field
 * must sit at the same position on both sides.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class EPBottomBaseCard extends BaseCard {
    public String title;
    public int price;

    /**
     * Copies the builder's values as they are; a builder with nothing set gives a null title and a
     * price of 0.
     */
    private EPBottomBaseCard(Builder builder) {
        title = builder.title;
        price = builder.price;
    }

    public static final Parcelable.Creator<EPBottomBaseCard> CREATOR = new Parcelable.Creator<EPBottomBaseCard>() {

        @Override
        public EPBottomBaseCard createFromParcel(Parcel source) {
            return new EPBottomBaseCard(source);
        }

        @Override
        public EPBottomBaseCard[] newArray(int size) {
            return new EPBottomBaseCard[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeInt(this.price);
    }

    protected EPBottomBaseCard(Parcel in) {
        super(in);
        this.title = in.readString();
        this.price = in.readInt();
    }

    public static final class Builder {
        private String title;
        private int price;

        public Builder() {
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setPrice(int val) {
            price = val;
            return this;
        }

        public EPBottomBaseCard build() {
            return new EPBottomBaseCard(this);
        }
    }
}
