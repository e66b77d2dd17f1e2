/*
 * Holds one past consultation and its doctor as Parcelable cards that can be written to and read
 * from a Parcel. Each class writes BaseCard's data first and then its own fields in a fixed order,
 * and its Parcel constructor reads them back in that same order. The CREATOR fields let Android
 * rebuild instances. DoctorBean can also be built from an InquiryDoctorCard by mapping that card's
 * camelCase fields onto these snake_case ones.
 */
package com.melsarix.mutually.main.join.inquiry.history.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorCard;

public class InquiryHistoryCard extends BaseCard {

    public String id;

    public String age;

    public String sex;

    public String title;

    public String status;

    public String status_display;

    public String created_time;

    /**
     * Stored in the parcel as a single byte, 1 or 0.
     */
    public boolean is_payment;

    public InquiryHistoryCard.DoctorBean doctor;

    /**
     * The doctor is itself a BaseCard, so its parcel data starts with the base fields before its
     * own.
     */
    public static class DoctorBean extends BaseCard {
        public String id;

        public String name;

        public String avatar;

        public String title;

        public String clinic;

        public String hospital;

        public String hospital_grade;

        public String good_at;

        public String recommend_rate;

        public String description;

        public DoctorBean() {

        }

        /**
         * Copies every field one to one, for example hospitalGrade into hospital_grade and goodAt
         * into good_at. A null card throws NullPointerException.
         */
        public DoctorBean(InquiryDoctorCard card) {
            super();
            this.id = card.id;
            this.name = card.name;
            this.avatar = card.avatar;
            this.title = card.title;
            this.clinic = card.clinic;
            this.hospital = card.hospital;
            this.hospital_grade = card.hospitalGrade;
            this.good_at = card.goodAt;
            this.recommend_rate = card.recommendRate;
            this.description = card.description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writing the base first matches the constructor below, which calls super(in) before
            // its own reads. The ten strings must stay in this order or the reader gets them
            // shifted.
            super.writeToParcel(dest, flags);
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.avatar);
            dest.writeString(this.title);
            dest.writeString(this.clinic);
            dest.writeString(this.hospital);
            dest.writeString(this.hospital_grade);
            dest.writeString(this.good_at);
            dest.writeString(this.recommend_rate);
            dest.writeString(this.description);
        }

        protected DoctorBean(Parcel in) {
            super(in);
            this.id = in.readString();
            this.name = in.readString();
            this.avatar = in.readString();
            this.title = in.readString();
            this.clinic = in.readString();
            this.hospital = in.readString();
            this.hospital_grade = in.readString();
            this.good_at = in.readString();
            this.recommend_rate = in.readString();
            this.description = in.readString();
        }

        public static final Parcelable.Creator<InquiryHistoryCard.DoctorBean> CREATOR = new Parcelable.Creator<InquiryHistoryCard.DoctorBean>() {
            @Override
            public InquiryHistoryCard.DoctorBean createFromParcel(Parcel source) {
                return new InquiryHistoryCard.DoctorBean(source);
            }

            @Override
            public InquiryHistoryCard.DoctorBean[] newArray(int size) {
                return new InquiryHistoryCard.DoctorBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.title);
        dest.writeString(this.status);
        dest.writeString(this.status_display);
        dest.writeString(this.created_time);
        // Any nonzero byte reads back as true, since the reader tests != 0.
        dest.writeByte(this.is_payment ? (byte) 1 : (byte) 0);
        // writeParcelable records the doctor's class along with its data, and a null doctor is
        // written as a marker that reads back as null.
        dest.writeParcelable(this.doctor, flags);

    }

    public InquiryHistoryCard() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so a new field needs the same position in
     * both methods.
     */
    protected InquiryHistoryCard(Parcel in) {
        super(in);
        this.id = in.readString();
        this.age = in.readString();
        this.sex = in.readString();
        this.title = in.readString();
        this.status = in.readString();
        this.status_display = in.readString();
        this.created_time = in.readString();
        this.is_payment = in.readByte() != 0;
        // DoctorBean's class loader is passed so the recorded class and its CREATOR can be found
        // when reading.
        this.doctor = in.readParcelable(DoctorBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<InquiryHistoryCard> CREATOR = new Parcelable.Creator<InquiryHistoryCard>() {
        @Override
        public InquiryHistoryCard createFromParcel(Parcel source) {
            return new InquiryHistoryCard(source);
        }

        @Override
        public InquiryHistoryCard[] newArray(int size) {
            return new InquiryHistoryCard[size];
        }
    };
}
