/*
 * The header card for a doctor: avatar, name, star rating, clinic, title, hospital grade and
 * hospital. Instances come from JSON, from a Parcel, or from TitleCardBuilder. writeToParcel and
 * the Parcel constructor walk the same field order after the BaseCard fields, with the boxed star
 * rating written as a value so that null survives.
 */
package com.melsarix.mutually.main.join.inquiry.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.card.BaseCard;

public class InquiryDoctorTitleCard extends BaseCard {

	public String avatar;
	public String name;
	/**
	 * The star rating is a boxed Float, so a missing JSON value or an unset builder field stays
	 * null rather than becoming 0.
	 */
	@SerializedName("recommend_star")
	public Float recommendStar;
	public String clinic;
	public String title;
	@SerializedName("hospital_grade")
	public String hospitalGrade;
	public String hospital;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.avatar);
		dest.writeString(this.name);
		// recommendStar is written as a value so that a null left by a builder that never called
		// setRecommendStar survives parcelling.
		dest.writeValue(this.recommendStar);
		dest.writeString(this.clinic);
		dest.writeString(this.title);
		dest.writeString(this.hospitalGrade);
		dest.writeString(this.hospital);
	}

	public InquiryDoctorTitleCard() {
	}

	/**
	 * The read order must match the write order, including the value read for recommendStar
	 * sitting between name and clinic.
	 */
	protected InquiryDoctorTitleCard(Parcel in) {
		super(in);
		this.avatar = in.readString();
		this.name = in.readString();
		this.recommendStar = (Float) in.readValue(Float.class.getClassLoader());
		this.clinic = in.readString();
		this.title = in.readString();
		this.hospitalGrade = in.readString();
		this.hospital = in.readString();
	}

	public static final Parcelable.Creator<InquiryDoctorTitleCard> CREATOR = new Parcelable.Creator<InquiryDoctorTitleCard>() {
		@Override
		public InquiryDoctorTitleCard createFromParcel(Parcel source) {
			return new InquiryDoctorTitleCard(source);
		}

		@Override
		public InquiryDoctorTitleCard[] newArray(int size) {
			return new InquiryDoctorTitleCard[size];
		}
	};

	/**
	 * The builder copies all seven fields. A setter left uncalled leaves its field null, so the
	 * card's fields can be null.
	 */
	private InquiryDoctorTitleCard(TitleCardBuilder builder) {
		avatar = builder.avatar;
		name = builder.name;
		recommendStar = builder.recommendStar;
		clinic = builder.clinic;
		title = builder.title;
		hospitalGrade = builder.hospitalGrade;
		hospital = builder.hospital;
	}

	/**
	 * Every setter returns this so calls chain. Because of that, the order of the setter calls
	 * does not matter.
	 */
	public static final class TitleCardBuilder {
		private String avatar;
		private String name;
		private Float recommendStar;
		private String clinic;
		private String title;
		private String hospitalGrade;
		private String hospital;

		public TitleCardBuilder setAvatar(String val) {
			avatar = val;
			return this;
		}

		public TitleCardBuilder setName(String val) {
			name = val;
			return this;
		}

		/**
		 * Passing null here is allowed and behaves the same as never calling this setter.
		 */
		public TitleCardBuilder setRecommendStar(Float val) {
			recommendStar = val;
			return this;
		}

		public TitleCardBuilder setClinic(String val) {
			clinic = val;
			return this;
		}

		public TitleCardBuilder setTitle(String val) {
			title = val;
			return this;
		}

		public TitleCardBuilder setHospitalGrade(String val) {
			hospitalGrade = val;
			return this;
		}

		public TitleCardBuilder setHospital(String val) {
			hospital = val;
			return this;
		}

		/**
		 * Each call builds a new card from the builder's values at that moment. Changing the
		 * builder afterwards does not affect cards already built.
		 */
		public InquiryDoctorTitleCard build() {
			return new InquiryDoctorTitleCard(this);
		}
	}
}
