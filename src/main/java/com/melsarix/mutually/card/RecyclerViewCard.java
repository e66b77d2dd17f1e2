/*
 * Wraps child cards with a column count and two flags for vertical and horizontal dividers, and it
 * is Parcelable. The Parcel carries the base card data, then column, then the two flags as single
 * bytes, and the Parcel constructor reads them back in that order.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 封装多行多列Card
 */

public class RecyclerViewCard extends BaseCard {
    public List<BaseCard> cards;
    public int column;
    /**
     * 是否有垂直分割线
     */
    public boolean isHasVerticalDivider;
    /**
     * 是否有水平分割线
     */
    public boolean isHasHorizontalDivider;


    public RecyclerViewCard(List<BaseCard> cards, int column) {
        // Both dividers default to true, so new RecyclerViewCard(cards, 3) means three columns
        // with both dividers.
        this(cards, column, true, true);
    }

    public RecyclerViewCard(List<BaseCard> cards, int column, boolean isHasVerticalDivider, boolean isHasHorizontalDivider) {
        this.cards = cards;
        this.column = column;
        this.isHasVerticalDivider = isHasVerticalDivider;
        this.isHasHorizontalDivider = isHasHorizontalDivider;
    }

    protected RecyclerViewCard(Parcel in) {
        super(in);
        this.column = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.isHasVerticalDivider = in.readByte() != 0;
        this.isHasHorizontalDivider = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.column);
        dest.writeByte(this.isHasVerticalDivider ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHasHorizontalDivider ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the card through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RecyclerViewCard> CREATOR = new Parcelable.Creator<RecyclerViewCard>() {
        @Override
        public RecyclerViewCard createFromParcel(Parcel source) {
            return new RecyclerViewCard(source);
        }

        @Override
        public RecyclerViewCard[] newArray(int size) {
            return new RecyclerViewCard[size];
        }
    };

}
