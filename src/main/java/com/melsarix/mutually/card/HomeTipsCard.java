/*
 * Holds a count, a policy string and a click listener; only count and policy travel through the
 * Parcel.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class HomeTipsCard extends BaseCard {

	public String policy;
	public int count;
	/**
	 * Not parcelled, so a card rebuilt from a Parcel has a null listener, and callers must set it
	 * again.
	 */
	public View.OnClickListener onClickListener;

	public HomeTipsCard(int count, String policy, View.OnClickListener onClickListener) {
		this.count  = count;
		this.policy = policy;
		this.onClickListener = onClickListener;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.count);
		dest.writeString(this.policy);
	}

	protected HomeTipsCard(Parcel in) {
		super(in);
		// count is read before policy because writeToParcel writes the int first.
		this.count  = in.readInt();
		this.policy = in.readString();
	}

	public static final Parcelable.Creator<HomeTipsCard> CREATOR = new Parcelable.Creator<HomeTipsCard>() {
		@Override
		public HomeTipsCard createFromParcel(Parcel source) {
			return new HomeTipsCard(source);
		}

		@Override
		public HomeTipsCard[] newArray(int size) {
			return new HomeTipsCard[size];
		}
	};
}
