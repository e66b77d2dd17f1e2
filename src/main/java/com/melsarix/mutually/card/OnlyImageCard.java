/*
 * Card describing an image with a height, side margins, a color, and either a URL or a drawable
 * resource id that defaults to R.mipmap.ic_default_avatar. Its Parcel methods write and read the
 * base data and then the six fields in the same order.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.R;

public class OnlyImageCard extends BaseCard {

    public int height;
    public int marginLeft;
    public int marginRight;
    public int color;
    public String imageUrl;
    /**
     * Holds a resource id, so it is parceled as a plain int.
     */
    public int imageFilePath = R.mipmap.ic_default_avatar;

    /**
     * Assigns none of its arguments, so the card keeps zeros, a null imageUrl and the default
     * resource id.
     */
    public OnlyImageCard(int height, int marginLeft, int marginRight, int color, int imageFilePath, int imageFilePath1) {
    }

    /**
     * Overwrites the default imageFilePath with the given value, so callers who want the default
     * must pass it themselves.
     */
    public OnlyImageCard(int height, int marginLeft, int marginRight, int color, String imageUrl, int imageFilePath) {
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.color = color;
        this.imageFilePath = imageFilePath;
        this.imageUrl = imageUrl;
    }

    protected OnlyImageCard(Parcel in) {
        super(in);
        this.height = in.readInt();
        this.marginLeft = in.readInt();
        this.marginRight = in.readInt();
        this.color = in.readInt();
        this.imageUrl = in.readString();
        this.imageFilePath = in.readInt();
    }

    public static final Parcelable.Creator<OnlyImageCard> CREATOR = new Parcelable.Creator<OnlyImageCard>() {
        @Override
        public OnlyImageCard createFromParcel(Parcel source) {
            return new OnlyImageCard(source);
        }

        @Override
        public OnlyImageCard[] newArray(int size) {
            return new OnlyImageCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.height);
        dest.writeInt(this.marginLeft);
        dest.writeInt(this.marginRight);
        dest.writeInt(this.color);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageFilePath);
    }
}
