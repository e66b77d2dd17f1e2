/*
 * Describes a picture from a local resource id, with gravity, background colour and per-side
 * padding, all stored as ints and parcelled in a fixed order after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;

public class LocalPictureCard extends BaseCard {

    public int resId;
    public int gravity;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int backgroundColor;

    /**
     * Sets only top and bottom padding, so left and right stay 0; for example, padding 16 gives
     * top 16, bottom 16, left 0 and right 0.
     */
    public LocalPictureCard(int resId, int gravity, int backgroundColor, int padding) {
        this.resId = resId;
        this.gravity = gravity;
        this.backgroundColor = backgroundColor;
        paddingTop = paddingBottom = padding;
    }

    /**
     * Takes each padding side separately, in left, right, top, bottom order, the same order used
     * in the Parcel.
     */
    public LocalPictureCard(int resId, int gravity, int backgroundColor, int paddingLeft,
                            int paddingRight, int paddingTop, int paddingBottom) {
        this.resId = resId;
        this.gravity = gravity;
        this.backgroundColor = backgroundColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    protected LocalPictureCard(Parcel in) {
        super(in);
        // The order resId, gravity, backgroundColor, then the four paddings must match
        // writeToParcel exactly, since the ints carry no names.
        resId = in.readInt();
        gravity = in.readInt();
        backgroundColor = in.readInt();
        paddingLeft = in.readInt();
        paddingRight = in.readInt();
        paddingTop = in.readInt();
        paddingBottom = in.readInt();
    }

    public static final Creator<LocalPictureCard> CREATOR = new Creator<LocalPictureCard>() {
        @Override
        public LocalPictureCard createFromParcel(Parcel source) {
            return new LocalPictureCard(source);
        }

        @Override
        public LocalPictureCard[] newArray(int size) {
            return new LocalPictureCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(resId);
        dest.writeInt(gravity);
        dest.writeInt(backgroundColor);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingTop);
        dest.writeInt(paddingBottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
