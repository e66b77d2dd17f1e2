/*
 * Card with an image URL and a bottom text, set through the two-string constructor. It travels
 * across a Parcel as the base data, then imageUrl, then bottomStr.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageAndDetailBigCard extends BaseCard {
    public String imageUrl;
    public String bottomStr;

    /**
     * Stores both values as given, null included; writeString carries nulls through the Parcel.
     */
    public ImageAndDetailBigCard(String imageUrl, String bottomStr) {
        this.imageUrl = imageUrl;
        this.bottomStr = bottomStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads super(in) and the two strings in this same order, so any
        // change must be made on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bottomStr);
    }

    /**
     * Leaves both strings null.
     */
    public ImageAndDetailBigCard() {
    }

    protected ImageAndDetailBigCard(Parcel in) {
        super(in);
        this.imageUrl = in.readString();
        this.bottomStr = in.readString();
    }

    public static final Parcelable.Creator<ImageAndDetailBigCard> CREATOR = new Parcelable.Creator<ImageAndDetailBigCard>() {
        @Override
        public ImageAndDetailBigCard createFromParcel(Parcel source) {
            return new ImageAndDetailBigCard(source);
        }

        @Override
        public ImageAndDetailBigCard[] newArray(int size) {
            return new ImageAndDetailBigCard[size];
        }
    };
}
