/*
 * Holds one member entry of the add-member list: name, ID card, member number, plan name and an
 * availability flag. Gson fills it from JSON by the SerializedName keys, and Android passes it
 * between components as a Parcelable. The BaseCard state is written and read first, then the five
 * fields in a fixed order that the parcel constructor must mirror exactly.
 */
package com.melsarix.mutually.plan.msp.add.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.card.BaseCard;

public class MSPAddListContentCard extends BaseCard {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("idcard")
    private String idcard;

    @Expose
    @SerializedName("member_no")
    private String memberNo;

    @Expose
    @SerializedName("plan_name")
    private String planName;

    @Expose
    @SerializedName("is_available")
    private boolean isAvailable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the parcel constructor calls super(in) before
        // reading; a new field must be appended at the same position in both methods or every
        // later read shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.memberNo);
        dest.writeString(this.planName);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isAvailable ? (byte) 1 : (byte) 0);
    }

    public MSPAddListContentCard() {
    }

    protected MSPAddListContentCard(Parcel in) {
        super(in);
        this.name = in.readString();
        this.idcard = in.readString();
        this.memberNo = in.readString();
        this.planName = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores true and 0 restores false.
        this.isAvailable = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the protected parcel constructor, and newArray only allocates
     * an array of null slots of the given size.
     */
    public static final Parcelable.Creator<MSPAddListContentCard> CREATOR = new Parcelable.Creator<MSPAddListContentCard>() {
        @Override
        public MSPAddListContentCard createFromParcel(Parcel source) {
            return new MSPAddListContentCard(source);
        }

        @Override
        public MSPAddListContentCard[] newArray(int size) {
            return new MSPAddListContentCard[size];
        }
    };
}
