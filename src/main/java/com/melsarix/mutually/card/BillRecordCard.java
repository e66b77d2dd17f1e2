/*
 * A parcelable bill card, filled by Gson from snake_case JSON keys and carried through a Parcel
 * after the BaseCard fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * One bill of an account: amount, time, trade number, kind and the weekday it fell on.
 */
public class BillRecordCard extends BaseCard {
    @SerializedName("bill_money")
    public String billMoney;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("trade_no")
    public String tradeNo;
    @SerializedName("type_str")
    public String typeStr;
    /**
     * No SerializedName here, so Gson reads it from a key spelled week.
     */
    public String week;

    /**
     * Gson uses this no-argument constructor when it builds the card.
     */
    public BillRecordCard() {
    }

    /**
     * The five strings are read in the same order writeToParcel writes them; a change to one order
     * must be made to the other.
     */
    protected BillRecordCard(Parcel in) {
        super(in);
        billMoney = in.readString();
        createdAt = in.readString();
        tradeNo = in.readString();
        typeStr = in.readString();
        week = in.readString();
    }

    public static final Creator<BillRecordCard> CREATOR = new Creator<BillRecordCard>() {
        @Override
        public BillRecordCard createFromParcel(Parcel source) {
            return new BillRecordCard(source);
        }

        @Override
        public BillRecordCard[] newArray(int size) {
            return new BillRecordCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(billMoney);
        dest.writeString(createdAt);
        dest.writeString(tradeNo);
        dest.writeString(typeStr);
        dest.writeString(week);
    }
}
