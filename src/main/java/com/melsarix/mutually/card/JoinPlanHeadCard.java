/*
 * Header card whose only field is a fixed placeholder string, parcelled after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加入计划头部卡片
 */
public class JoinPlanHeadCard extends BaseCard {

	/**
	 * Defaults to the literal placeholder; a value read from a Parcel replaces it.
	 */
	public String placeholder = "placeholder"; //目前没有数据提供

	/**
	 * Sets sort 10; the Parcel constructor leaves sort to super(in).
	 */
	public JoinPlanHeadCard() {
		sort = 10;
	}

	protected JoinPlanHeadCard(Parcel in) {
		super(in);
		placeholder = in.readString();
	}

	public static final Parcelable.Creator<JoinPlanHeadCard> CREATOR = new Parcelable.Creator<JoinPlanHeadCard>() {
		@Override
		public JoinPlanHeadCard createFromParcel(Parcel source) {
			return new JoinPlanHeadCard(source);
		}

		@Override
		public JoinPlanHeadCard[] newArray(int size) {
			return new JoinPlanHeadCard[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(placeholder);
	}
}
