/*
 * Identifies a club card plan by name, uuid, category and type, and parcels these four strings
 * after the base fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

public class MyClubCardPlanCard extends BaseCard {

    public static final Parcelable.Creator<MyClubCardPlanCard> CREATOR = new Parcelable.Creator<MyClubCardPlanCard>() {
        @Override
        public MyClubCardPlanCard createFromParcel(Parcel in) {
            return new MyClubCardPlanCard(in);
        }

        @Override
        public MyClubCardPlanCard[] newArray(int i) {
            return new MyClubCardPlanCard[i];
        }
    };

    //1 高额, 0 普通
    public static final String HIGH_PLAN = "1";
    /**
     * The plan flags are strings, not ints, so they must be compared with equals; == on strings
     * compares references.
     */
    public static final String NORMAL_PLAN = "0";

    public String name;
    public String uuid;
    public String category;
    public String type;

    public MyClubCardPlanCard() {
        super();
    }

    /**
     * Reads name, uuid, category and type in the same order writeToParcel writes them; a mismatch
     * would silently swap values between fields.
     */
    protected MyClubCardPlanCard(Parcel in) {
        super(in);
        this.name = in.readString();
        this.uuid = in.readString();
        this.category = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.uuid);
        dest.writeString(this.category);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
