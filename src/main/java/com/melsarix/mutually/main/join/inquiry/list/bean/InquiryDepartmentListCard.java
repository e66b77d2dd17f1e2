/*
 * Models one doctor in a department list, readable by Gson, whose SerializedName tags map JSON
 * keys, and passable as a Parcelable card. Public fields come with plain getters and setters that
 * store whatever they are given, null included. The parcel layout is BaseCard's data, then eleven
 * strings, then purchaseNum as an int. The Parcel constructor reads them in that same order.
 */
package com.melsarix.mutually.main.join.inquiry.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.card.BaseCard;

/**
 * One doctor entry in a department list. The fields tagged SerializedName pair a camelCase name with a
 * snake_case key. The same snake_case names are the field names of InquiryHistoryCard.DoctorBean.
 */
public class InquiryDepartmentListCard extends BaseCard {

    /**
     * Gson reads this from the JSON key third_id. Untagged fields such as name use their own field
     * name as the key.
     */
    @SerializedName("third_id")
    public String thirdId;

    public String name;

    /**
     * Kept as text, with no parsing or number check done here.
     */
    public String price;

    public String avatar;

    public String title;

    public String clinic;

    public String hospital;

    @SerializedName("hospital_grade")
    public String hospitalGrade;

    @SerializedName("good_at")
    public String goodAt;

    @SerializedName("recommend_rate")
    public String recommendRate;

    public String description;

    /**
     * An int, so if the JSON has no purchase_num key the field keeps its default of 0.
     */
    @SerializedName("purchase_num")
    public int purchaseNum;

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClinic() {
        return clinic;
    }

    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public void setHospitalGrade(String hospitalGrade) {
        this.hospitalGrade = hospitalGrade;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getRecommendRate() {
        return recommendRate;
    }

    public void setRecommendRate(String recommendRate) {
        this.recommendRate = recommendRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data comes first to match super(in) in the Parcel constructor. The order of the
        // writes below is the format, so any change must be made in both places at the same
        // position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.thirdId);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.avatar);
        dest.writeString(this.title);
        dest.writeString(this.clinic);
        dest.writeString(this.hospital);
        dest.writeString(this.hospitalGrade);
        dest.writeString(this.goodAt);
        dest.writeString(this.recommendRate);
        dest.writeString(this.description);
        // The count goes last as an int, matching the final readInt.
        dest.writeInt(this.purchaseNum);
    }

    public InquiryDepartmentListCard() {
    }

    /**
     * Each read takes the next value in write order, so description is the eleventh string and
     * purchaseNum the trailing int.
     */
    protected InquiryDepartmentListCard(Parcel in) {
        super(in);
        this.thirdId = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.avatar = in.readString();
        this.title = in.readString();
        this.clinic = in.readString();
        this.hospital = in.readString();
        this.hospitalGrade = in.readString();
        this.goodAt = in.readString();
        this.recommendRate = in.readString();
        this.description = in.readString();
        this.purchaseNum = in.readInt();
    }

    /**
     * Android calls createFromParcel when unparcelling this type and newArray when it needs an
     * array of it.
     */
    public static final Parcelable.Creator<InquiryDepartmentListCard> CREATOR = new Parcelable.Creator<InquiryDepartmentListCard>() {
        @Override
        public InquiryDepartmentListCard createFromParcel(Parcel source) {
            return new InquiryDepartmentListCard(source);
        }

        @Override
        public InquiryDepartmentListCard[] newArray(int size) {
            return new InquiryDepartmentListCard[size];
        }
    };
}
