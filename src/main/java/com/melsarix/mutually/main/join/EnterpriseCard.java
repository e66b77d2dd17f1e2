/*
 * Card model that adds an image string and a policy string to the BaseCard fields, and can be
 * passed through an Android Parcel via CREATOR.
 */
package com.melsarix.mutually.main.join;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.card.BaseCard;

public class EnterpriseCard extends BaseCard {

    @SerializedName("image")
    public String image;
    @SerializedName("policy")
    public String policy;

    public EnterpriseCard() {

    }

    /**
     * Reads the base fields through super first, then image, then policy, which is the same order
     * writeToParcel writes them; a mismatch on either side shifts every later field.
     */
    protected EnterpriseCard(Parcel in) {
        super(in);
        this.image = in.readString();
        this.policy = in.readString();
    }

    public static final Parcelable.Creator<EnterpriseCard> CREATOR = new Parcelable.Creator<EnterpriseCard>() {
        @Override
        public EnterpriseCard createFromParcel(Parcel source) {
            return new EnterpriseCard(source);
        }

        @Override
        public EnterpriseCard[] newArray(int size) {
            return new EnterpriseCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        dest.writeString(this.policy);
    }
}
