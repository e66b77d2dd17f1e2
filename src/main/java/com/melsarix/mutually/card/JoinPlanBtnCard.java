/*
 * Holds the uuid of a plan for a join button and parcels it after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 参加计划按钮卡片
 */
public class JoinPlanBtnCard extends BaseCard {

	public String projectUuid;

	/**
	 * sort 30 is set only here; the Parcel constructor does not assign it.
	 */
	public JoinPlanBtnCard(String projectUuid) {
		this.projectUuid = projectUuid;
		sort = 30;
	}

	protected JoinPlanBtnCard(Parcel in) {
		super(in);
		// Reads back the one string that writeToParcel writes.
		projectUuid = in.readString();
	}

	public static final Parcelable.Creator<JoinPlanBtnCard> CREATOR = new Parcelable.Creator<JoinPlanBtnCard>() {
		@Override
		public JoinPlanBtnCard createFromParcel(Parcel source) {
			return new JoinPlanBtnCard(source);
		}

		@Override
		public JoinPlanBtnCard[] newArray(int size) {
			return new JoinPlanBtnCard[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(projectUuid);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
