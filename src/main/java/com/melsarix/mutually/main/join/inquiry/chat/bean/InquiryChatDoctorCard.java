/*
 * Chat card for a doctor's text message, built from a chat bean and sent between Android
 * components as a Parcelable. The public constructor copies id, type, content and creation time.
 * The Parcel methods carry every field, url and isLastIndex included, after the base card's data.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

/**
 * 自定义消息：医生消息
 */
public class InquiryChatDoctorCard extends BaseCard {

    public String url;
    public String id;
    public String type;
    public ContentBean content;
    public String created_time;
    public boolean isLastIndex;

    public InquiryChatDoctorCard(InquiryChatBean inquiryChatBean) {
        id = inquiryChatBean.getId();
        type = inquiryChatBean.getType();
        content = inquiryChatBean.getContent();
        created_time = inquiryChatBean.getCreated_time();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Here url is written first, right after the base data, and the Parcel constructor reads
        // it first as well.
        dest.writeString(this.url);
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.created_time);
        dest.writeByte(this.isLastIndex ? (byte) 1 : (byte) 0);
    }

    /**
     * Static CREATOR that Android uses to rebuild these cards; both creation paths go through
     * createCard and newCardArray.
     */
    public static final Parcelable.Creator<InquiryChatDoctorCard> CREATOR = new Parcelable.Creator<InquiryChatDoctorCard>() {
        @Override
        public InquiryChatDoctorCard createFromParcel(Parcel source) {
            return createCard(source);
        }

        @Override
        public InquiryChatDoctorCard[] newArray(int size) {
            return newCardArray(size);
        }

        public InquiryChatDoctorCard createCard(Parcel source) {
            return new InquiryChatDoctorCard(source);
        }

        public InquiryChatDoctorCard[] newCardArray(int size) {
            return new InquiryChatDoctorCard[size];
        }
    };

    /**
     * Field order must match writeToParcel exactly; isLastIndex comes back true for any nonzero
     * byte.
     */
    protected InquiryChatDoctorCard(Parcel in) {
        super(in);
        this.url = in.readString();
        this.id = in.readString();
        this.type = in.readString();
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
        this.created_time = in.readString();
        this.isLastIndex = in.readByte() != 0;
    }

}
