/*
 * Carries two statistic strings, amount and totalEvent, and parcels them after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页的统计卡片
 */
public class HomeNumberCard extends BaseCard {

	public String amount;
	public String totalEvent;

	/**
	 * Only this constructor assigns sort; the Parcel constructor leaves sort to super(in).
	 */
	public HomeNumberCard(String amount, String totalEvent) {
		sort = 20;
		this.amount = amount;
		this.totalEvent = totalEvent;
	}

	protected HomeNumberCard(Parcel in) {
		super(in);
		// Reading amount then totalEvent mirrors writeToParcel; swapping either side swaps the two
		// values.
		amount = in.readString();
		totalEvent = in.readString();
	}

	public static final Parcelable.Creator<HomeNumberCard> CREATOR = new Parcelable.Creator<HomeNumberCard>() {
		@Override
		public HomeNumberCard createFromParcel(Parcel source) {
			return new HomeNumberCard(source);
		}

		@Override
		public HomeNumberCard[] newArray(int size) {
			return new HomeNumberCard[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(amount);
		dest.writeString(totalEvent);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
