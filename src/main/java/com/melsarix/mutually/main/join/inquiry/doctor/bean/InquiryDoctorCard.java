/*
 * A doctor record mapped from JSON and shown as a list card. It holds id, price, hospital and
 * recommendation text, plus a nullable star rating. The base fields are parcelled first, then
 * these fields in declaration order, and the Parcel constructor reads them back in the same order.
 * A field added to one side must therefore be added at the same position on the other.
 */
package com.melsarix.mutually.main.join.inquiry.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.card.BaseCard;

public class InquiryDoctorCard extends BaseCard {

	public String id;
	public String name;
	/**
	 * The price is kept as text, so it is parcelled and displayed exactly as received.
	 */
	public String price;
	public String avatar;
	public String title;
	public String clinic;
	public String hospital;
	/**
	 * SerializedName maps the snake_case JSON key onto the camelCase field. Fields without the
	 * annotation use their own names as keys.
	 */
	@SerializedName("hospital_grade")
	public String hospitalGrade;
	@SerializedName("good_at")
	public String goodAt;
	@SerializedName("recommend_rate")
	public String recommendRate;
	@SerializedName("recommend_star")
	public Float recommendStar;
	public String description;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.price);
		dest.writeString(this.avatar);
		dest.writeString(this.title);
		dest.writeString(this.clinic);
		dest.writeString(this.hospital);
		dest.writeString(this.hospitalGrade);
		dest.writeString(this.goodAt);
		dest.writeString(this.recommendRate);
		// recommendStar is a boxed Float and is written as a value, so it may be null.
		dest.writeValue(this.recommendStar);
		dest.writeString(this.description);
	}

	public InquiryDoctorCard() {
	}

	/**
	 * Each read must line up with the matching write in writeToParcel. Swapping two String reads
	 * would not fail; it would silently exchange their values.
	 */
	protected InquiryDoctorCard(Parcel in) {
		super(in);
		this.id = in.readString();
		this.name = in.readString();
		this.price = in.readString();
		this.avatar = in.readString();
		this.title = in.readString();
		this.clinic = in.readString();
		this.hospital = in.readString();
		this.hospitalGrade = in.readString();
		this.goodAt = in.readString();
		this.recommendRate = in.readString();
		// A card read back from a Parcel keeps a null recommendStar as null.
		this.recommendStar = (Float) in.readValue(Float.class.getClassLoader());
		this.description = in.readString();
	}

	public static final Parcelable.Creator<InquiryDoctorCard> CREATOR = new Parcelable.Creator<InquiryDoctorCard>() {
		@Override
		public InquiryDoctorCard createFromParcel(Parcel source) {
			return new InquiryDoctorCard(source);
		}

		@Override
		public InquiryDoctorCard[] newArray(int size) {
			return new InquiryDoctorCard[size];
		}
	};
}
