/*
 * A card holding a title and description text, parcelled after the BaseCard fields in
 * title-then-desc order. It is created either from a Parcel or through the nested DescCardBuilder.
 */
package com.melsarix.mutually.main.join.inquiry.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class InquiryDoctorDescCard extends BaseCard {

	public String title;
	public String desc;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.title);
		dest.writeString(this.desc);
	}

	public InquiryDoctorDescCard() {
	}

	protected InquiryDoctorDescCard(Parcel in) {
		super(in);
		this.title = in.readString();
		this.desc = in.readString();
	}

	public static final Parcelable.Creator<InquiryDoctorDescCard> CREATOR = new Parcelable.Creator<InquiryDoctorDescCard>() {
		@Override
		public InquiryDoctorDescCard createFromParcel(Parcel source) {
			return new InquiryDoctorDescCard(source);
		}

		@Override
		public InquiryDoctorDescCard[] newArray(int size) {
			return new InquiryDoctorDescCard[size];
		}
	};

	/**
	 * Only the builder reaches this constructor. It copies the builder's current values, and any
	 * setter that was never called leaves its field null.
	 */
	private InquiryDoctorDescCard(DescCardBuilder builder) {
		title = builder.title;
		desc = builder.desc;
	}

	/**
	 * The setters return the builder so calls can be chained. Each build creates a new card from
	 * the current values, so one builder can produce several cards.
	 */
	public static final class DescCardBuilder {
		private String title;
		private String desc;

		public DescCardBuilder setTitle(String val) {
			title = val;
			return this;
		}

		public DescCardBuilder setDesc(String val) {
			desc = val;
			return this;
		}

		public InquiryDoctorDescCard build() {
			return new InquiryDoctorDescCard(this);
		}
	}
}
