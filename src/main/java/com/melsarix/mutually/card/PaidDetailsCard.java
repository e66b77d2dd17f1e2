/*
 * Carries one image string for a payment-details card and parcels it after the base fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交费明细Card
 *
 */
public class PaidDetailsCard extends BaseCard {

    public static final Parcelable.Creator<PaidDetailsCard> CREATOR = new Parcelable.Creator<PaidDetailsCard>() {
        @Override
        public PaidDetailsCard createFromParcel(Parcel in) {
            return new PaidDetailsCard(in);
        }

        @Override
        public PaidDetailsCard[] newArray(int i) {
            return new PaidDetailsCard[i];
        }
    };

    public String image;

    /**
     * The only public constructor; it takes the image, while the protected Parcel constructor is
     * reached through CREATOR.
     */
    public PaidDetailsCard(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last and read last in the Parcel constructor, after super handles the base
        // fields.
        dest.writeString(this.image);
    }

    protected PaidDetailsCard(Parcel in) {
        super(in);
        this.image = in.readString();
    }
}
