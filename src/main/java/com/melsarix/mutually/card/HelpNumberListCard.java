/*
 * Holds one entry of a list, filled from JSON by Gson and passed between components through a
 * Parcel. The protected constructor reads the fields in exactly the order writeToParcel writes
 * them, after the base class state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * 帮号列表
 */
public class HelpNumberListCard extends BaseCard {

	/**
	 * Gson fills these from snake_case JSON keys; week and type match their field names directly.
	 */
	@SerializedName("bill_money")
	public String billMoney;
	@SerializedName("created_at")
	public String createdAt;
	@SerializedName("trade_no")
	public String tradeNo;
	public String week;
	public String type;
	@SerializedName("type_str")
	public String typeStr;

	public HelpNumberListCard() {
	}

	protected HelpNumberListCard(Parcel in) {
		// The base state must be read first because writeToParcel writes it first.
		super(in);
		billMoney = in.readString();
		createdAt = in.readString();
		tradeNo = in.readString();
		week = in.readString();
		type = in.readString();
		typeStr = in.readString();
	}

	public static final Creator<HelpNumberListCard> CREATOR = new Creator<HelpNumberListCard>() {
		@Override
		public HelpNumberListCard createFromParcel(Parcel source) {
			return new HelpNumberListCard(source);
		}

		@Override
		public HelpNumberListCard[] newArray(int size) {
			return new HelpNumberListCard[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(billMoney);
		dest.writeString(createdAt);
		dest.writeString(tradeNo);
		dest.writeString(week);
		dest.writeString(type);
		dest.writeString(typeStr);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
