/*
 * Chat card for a doctor's audio message, built from a chat bean and passed between Android
 * components as a Parcelable. The public constructor copies id, type, content and creation time.
 * writeToParcel and the Parcel constructor carry every field, url and isLastIndex included, after
 * the base card's own data.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

/**
 * 自定义消息：音频
 */

public class InquiryChatDoctorAudioCard extends BaseCard {
    public String id;
    public String type;
    public ContentBean content;
    public String created_time;
    public String url;
    public boolean isLastIndex;

    public InquiryChatDoctorAudioCard(InquiryChatBean inquiryChatBean) {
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
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.created_time);
        dest.writeString(this.url);
        // The flag is stored as one byte, 1 for true and 0 for false, because it is read back as
        // readByte() != 0.
        dest.writeByte(this.isLastIndex ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild cards; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<InquiryChatDoctorAudioCard> CREATOR = new Parcelable.Creator<InquiryChatDoctorAudioCard>() {
        @Override
        public InquiryChatDoctorAudioCard createFromParcel(Parcel source) {
            return createCard(source);
        }

        @Override
        public InquiryChatDoctorAudioCard[] newArray(int size) {
            return newCardArray(size);
        }

        public InquiryChatDoctorAudioCard createCard(Parcel source) {
            return new InquiryChatDoctorAudioCard(source);
        }

        public InquiryChatDoctorAudioCard[] newCardArray(int size) {
            return new InquiryChatDoctorAudioCard[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them, base card first; changing one
     * order without the other misaligns every later value.
     */
    protected InquiryChatDoctorAudioCard(Parcel in) {
        super(in);
        this.id = in.readString();
        this.type = in.readString();
        // The nested content is read with ContentBean's class loader so its Parcelable can be
        // rebuilt.
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
        this.created_time = in.readString();
        this.url = in.readString();
        this.isLastIndex = in.readByte() != 0;
    }
}
