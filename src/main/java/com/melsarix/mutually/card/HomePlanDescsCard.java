/*
 * Holds one content string and parcels it after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页计划描述卡片
 */
public class HomePlanDescsCard extends BaseCard {

	public String content;

	/**
	 * Sets sort to 40 for empty cards; the content constructor below does not, so cards built from
	 * a string keep whatever sort BaseCard gives them.
	 */
	public HomePlanDescsCard() {
		sort = 40;
	}

	public HomePlanDescsCard(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.content);
	}

	protected HomePlanDescsCard(Parcel in) {
		super(in);
		// Reads the single string written by writeToParcel.
		this.content = in.readString();
	}

	public static final Parcelable.Creator<HomePlanDescsCard> CREATOR = new Parcelable.Creator<HomePlanDescsCard>() {
		@Override
		public HomePlanDescsCard createFromParcel(Parcel source) {
			return new HomePlanDescsCard(source);
		}

		@Override
		public HomePlanDescsCard[] newArray(int size) {
			return new HomePlanDescsCard[size];
		}
	};
}
