/*
 * Carries a single policy string for a project detail page and parcels it after the base fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

public class MSPProjectDetailInfoCard extends BaseCard {

    public static final Parcelable.Creator<MSPProjectDetailInfoCard> CREATOR = new Parcelable.Creator<MSPProjectDetailInfoCard>() {
        @Override
        public MSPProjectDetailInfoCard createFromParcel(Parcel in) {
            return new MSPProjectDetailInfoCard(in);
        }

        @Override
        public MSPProjectDetailInfoCard[] newArray(int i) {
            return new MSPProjectDetailInfoCard[i];
        }
    };

    public String policy;

    /**
     * Sets only policy; base fields keep whatever the implicit BaseCard no-arg constructor gives
     * them.
     */
    public MSPProjectDetailInfoCard(String policy) {
        this.policy = policy;
    }

    protected MSPProjectDetailInfoCard(Parcel in) {
        super(in);
        // Read after super(in), matching writeToParcel, which writes the base fields first and
        // policy last.
        this.policy = in.readString();
    }

    /**
     * Leaves policy null.
     */
    public MSPProjectDetailInfoCard() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.policy);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
