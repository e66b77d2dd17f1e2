/*
 * Chat card for a patient's audio message, built from a chat bean and passed as a Parcelable.
 * Unlike the doctor audio card it has no url field. Its Parcel layout is the base data, then id,
 * type, content, creation time and the last-index byte.
 */
package com.melsarix.mutually.main.join.inquiry.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

/**
 * 自定义消息：音频
 */

public class InquiryChatUserAudioCard extends BaseCard {
    public String id;
    public String type;
    public ContentBean content;
    public String created_time;
    public boolean isLastIndex;

    /**
     * Copies the bean's id, type, content and creation time; isLastIndex starts as false.
     */
    public InquiryChatUserAudioCard(InquiryChatBean inquiryChatBean) {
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
        // Content is written as a nested Parcelable, so reading it back needs ContentBean's class
        // loader.
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.created_time);
        dest.writeByte(this.isLastIndex ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR lets Android rebuild the card through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<InquiryChatUserAudioCard> CREATOR = new Parcelable.Creator<InquiryChatUserAudioCard>() {
        @Override
        public InquiryChatUserAudioCard createFromParcel(Parcel source) {
            return createCard(source);
        }

        @Override
        public InquiryChatUserAudioCard[] newArray(int size) {
            return newCardArray(size);
        }

        public InquiryChatUserAudioCard createCard(Parcel source) {
            return new InquiryChatUserAudioCard(source);
        }

        public InquiryChatUserAudioCard[] newCardArray(int size) {
            return new InquiryChatUserAudioCard[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; a mismatch shifts every later field.
     */
    protected InquiryChatUserAudioCard(Parcel in) {
        super(in);
        this.id = in.readString();
        this.type = in.readString();
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
        this.created_time = in.readString();
        this.isLastIndex = in.readByte() != 0;
    }

}
