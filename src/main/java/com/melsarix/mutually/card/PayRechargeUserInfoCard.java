/*
 * Holds one user's recharge information: name, member number, plan, category, plan uuid and
 * balance mapped from JSON through SerializedName, an is_low flag, and a selection flag. The
 * selection flag is transient, so Gson with default settings neither reads nor writes it, yet it
 * is still parceled, so a selection survives passing the card between components. onItemClick
 * toggles that flag for the card at a given adapter position.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 充值的用户信息
 *
 */
public class PayRechargeUserInfoCard extends BaseCard {

    public static final Parcelable.Creator<PayRechargeUserInfoCard> CREATOR = new Parcelable.Creator<PayRechargeUserInfoCard>() {
        @Override
        public PayRechargeUserInfoCard createFromParcel(Parcel in) {
            return new PayRechargeUserInfoCard(in);
        }

        @Override
        public PayRechargeUserInfoCard[] newArray(int i) {
            return new PayRechargeUserInfoCard[i];
        }
    };

    @SerializedName("name")
    public String realname;
    @SerializedName("member_no")
    public String memberNo;
    /**
     * JSON key names differ from field names here: plan fills planName, category fills planType
     * and plan_uuid fills projectId.
     */
    @SerializedName("plan")
    public String planName;
    @SerializedName("category")
    public String planType;
    @SerializedName("plan_uuid")
    public String projectId;
    @SerializedName("balance")
    public String balance;
    @SerializedName("is_low")
    public boolean isLow;
    public transient boolean selected;

    public PayRechargeUserInfoCard() {
        super();
        // Sets the inherited sort value to 20 for every card created without a Parcel.
        sort = 20;
    }

    /**
     * Returns true only when the item at position is a PayRechargeUserInfoCard, after flipping its
     * selected flag and asking the adapter to refresh that position; for any other card type
     * nothing changes and false is returned.
     */
    public static boolean onItemClick(CardAdapter adapter, int position) {
        boolean toggled = true;
        BaseCard baseCard = adapter.getItem(position);
        if (baseCard instanceof PayRechargeUserInfoCard) {
            final PayRechargeUserInfoCard rechargeUserInfoCard = (PayRechargeUserInfoCard) baseCard;
            rechargeUserInfoCard.selected = !rechargeUserInfoCard.selected;
            adapter.notifyItemChanged(position);
        } else {
            toggled = false;
        }
        return toggled;
    }

    protected PayRechargeUserInfoCard(Parcel in) {
        super(in);
        this.realname = in.readString();
        this.memberNo = in.readString();
        this.planName = in.readString();
        this.planType = in.readString();
        this.projectId = in.readString();
        this.balance = in.readString();
        // Booleans travel as single bytes: writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        this.isLow = in.readByte() != 0;
        this.selected = in.readByte() != 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.realname);
        dest.writeString(this.memberNo);
        dest.writeString(this.planName);
        dest.writeString(this.planType);
        dest.writeString(this.projectId);
        dest.writeString(this.balance);
        dest.writeByte(this.isLow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
