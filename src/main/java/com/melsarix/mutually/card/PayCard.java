/*
 * Pairs an int icon with a payment type string for a payment option, and parcels both after the
 * base fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCard extends BaseCard {

    public static final Parcelable.Creator<PayCard> CREATOR = new Parcelable.Creator<PayCard>() {
        @Override
        public PayCard createFromParcel(Parcel in) {
            return new PayCard(in);
        }

        @Override
        public PayCard[] newArray(int i) {
            return new PayCard[i];
        }
    };

    public int icon;
    public String payType;

    public PayCard(int icon, String payType) {
        this.icon = icon;
        this.payType = payType;
    }

    protected PayCard(Parcel in) {
        super(in);
        // Reads the int before the string, matching writeToParcel; reversing only one side would
        // misread both values.
        this.icon = in.readInt();
        this.payType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.icon);
        dest.writeString(this.payType);
    }
}
