/*
 * A parcelable list card that adds a name, an integer value, an icon and a policy URL to the
 * BaseCard fields. writeToParcel writes the base fields first and then these four in a fixed
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.melsarix.mutually.main.join.inquiry.department.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class InquiryDepartmentCard extends BaseCard {

    public String name;
    public int value;
    public String icon;
    public String policy_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.value);
        dest.writeString(this.icon);
        dest.writeString(this.policy_url);
    }

    public InquiryDepartmentCard() {
    }

    /**
     * Reads must follow the write order exactly, because a Parcel has no field names. A field
     * added in one place but not the other shifts every value read after it.
     */
    protected InquiryDepartmentCard(Parcel in) {
        super(in);
        this.name = in.readString();
        this.value = in.readInt();
        this.icon = in.readString();
        this.policy_url= in.readString();
    }

    public static final Parcelable.Creator<InquiryDepartmentCard> CREATOR = new Parcelable.Creator<InquiryDepartmentCard>() {
        @Override
        public InquiryDepartmentCard createFromParcel(Parcel source) {
            return new InquiryDepartmentCard(source);
        }

        @Override
        public InquiryDepartmentCard[] newArray(int size) {
            return new InquiryDepartmentCard[size];
        }
    };
}
