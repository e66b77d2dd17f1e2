/*
 * Holds one selectable option with an id, a name, an integer price, an integer state and a chosen
 * flag, made empty, through its Builder or from a Parcel. The Parcel constructor reads the
 * BaseCard part, then id, name, price, state and the flag in the same order writeToParcel writes
 * them; changing one side without the other misreads every later field.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class EPBottomOptionsCard extends BaseCard {
    public String id;
    public String name;
    public int price;
    public int state;
    /**
     * Starts true for cards made empty or by the Builder, since the Builder has no setter for it;
     * only the Parcel constructor can set it to false.
     */
    public boolean isChoosed = true;

    private EPBottomOptionsCard(Builder builder) {
        id = builder.id;
        name = builder.name;
        price = builder.price;
        state = builder.state;
    }

    public EPBottomOptionsCard() {
    }

    public static final Parcelable.Creator<EPBottomOptionsCard> CREATOR = new Parcelable.Creator<EPBottomOptionsCard>() {

        @Override
        public EPBottomOptionsCard createFromParcel(Parcel source) {
            return new EPBottomOptionsCard(source);
        }

        @Override
        public EPBottomOptionsCard[] newArray(int size) {
            return new EPBottomOptionsCard[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeInt(this.state);
        // The flag is stored as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isChoosed ? (byte) 1 : (byte) 0);
    }

    protected EPBottomOptionsCard(Parcel in) {
        super(in);
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readInt();
        this.state = in.readInt();
        this.isChoosed = in.readByte() != 0;
    }

    public static final class Builder {
        private String id;
        private String name;
        private int price;
        private int state;

        public Builder() {
        }

        public Builder setId(String val) {
            id = val;
            return this;
        }

        public Builder setName(String val) {
            name = val;
            return this;
        }

        public Builder setPrice(int val) {
            price = val;
            return this;
        }

        public Builder setState(int val) {
            state = val;
            return this;
        }

        public EPBottomOptionsCard build() {
            return new EPBottomOptionsCard(this);
        }
    }
}
