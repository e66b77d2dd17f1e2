/*
 * Chat card for a patient's message, built from a chat bean and carried between Android components
 * as a Parcelable. The Parcel layout is the base card's data, then id, type, content, creation
 * time and one byte for isLastIndex.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

/**
 * 自定义消息：患者消息
 */
public class InquiryChatUserCard extends BaseCard {

    public String id;
    public String type;
    public ContentBean content;
    public String created_time;
    public boolean isLastIndex;

    /**
     * Copies four fields from the bean; isLastIndex keeps its default of false until it is set.
     */
    public InquiryChatUserCard(InquiryChatBean inquiryChatBean) {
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
        // Stored as byte 1 or 0 because the boolean is written here as a single byte.
        dest.writeByte(this.isLastIndex ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this static CREATOR to rebuild cards; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<InquiryChatUserCard> CREATOR = new Parcelable.Creator<InquiryChatUserCard>() {
        @Override
        public InquiryChatUserCard createFromParcel(Parcel source) {
            return createCard(source);
        }

        @Override
        public InquiryChatUserCard[] newArray(int size) {
            return newCardArray(size);
        }

        public InquiryChatUserCard createCard(Parcel source) {
            return new InquiryChatUserCard(source);
        }

        public InquiryChatUserCard[] newCardArray(int size) {
            return new InquiryChatUserCard[size];
        }
    };

    /**
     * Reads in writeToParcel's order, using ContentBean's class loader for the nested content.
     */
    protected InquiryChatUserCard(Parcel in) {
        super(in);
        this.id = in.readString();
        this.type = in.readString();
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
        this.created_time = in.readString();
        this.isLastIndex = in.readByte() != 0;
    }

}
