/*
 * Menu row card with a title, description, icon resource, title color and new flag, plus the
 * inherited cardId that list code uses to tell rows apart. Built instances come from
 * MenuCardBuilder, whose setters return the builder for chaining and whose build() copies every
 * builder field. Other instances come from the no-argument constructor or from a Parcel.
 */
package com.melsarix.mutually.main.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.card.BaseCard;

public class UserMenuCard extends BaseCard {
    public String title;
    public String desc;
    public int iconRes;
    public int titleColor;
    public boolean isNew;

    /**
     * The constructor is private, so a card with values can only come from build(). Builder fields
     * that were never set stay at Java defaults: null, 0 and false.
     */
    private UserMenuCard(MenuCardBuilder builder) {
        title = builder.title;
        desc = builder.desc;
        iconRes = builder.iconRes;
        titleColor = builder.titleColor;
        isNew = builder.isNew;
        // This sets the inherited cardId. MyClubCardFragment compares it with R.id.tip to find the
        // tip card.
        cardId = builder.cardId;
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * MenuCardBuilder().setTitle(t).setCardId(id).build().
     */
    public static final class MenuCardBuilder {
        private String title;
        private String desc;
        private int iconRes;
        private int titleColor;
        private boolean isNew;
        private int cardId;

        public MenuCardBuilder() {
        }

        public MenuCardBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MenuCardBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public MenuCardBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public MenuCardBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public MenuCardBuilder setNew(boolean aNew) {
            isNew = aNew;
            return this;
        }

        public MenuCardBuilder setCardId(int cardId) {
            this.cardId = cardId;
            return this;
        }

        public UserMenuCard build() {
            return new UserMenuCard(this);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These fields follow the base card's data, in the order title, desc, iconRes, titleColor,
        // isNew. The Parcel constructor must read them in exactly that order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.iconRes);
        dest.writeInt(this.titleColor);
        // The flag is stored as one byte: 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default: null strings, zero ints and false.
     */
    public UserMenuCard() {
    }

    protected UserMenuCard(Parcel in) {
        super(in);
        this.title = in.readString();
        this.desc = in.readString();
        this.iconRes = in.readInt();
        this.titleColor = in.readInt();
        this.isNew = in.readByte() != 0;
    }

    /**
     * Android looks up this static field named CREATOR to rebuild a UserMenuCard, or an array of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<UserMenuCard> CREATOR = new Parcelable.Creator<UserMenuCard>() {
        @Override
        public UserMenuCard createFromParcel(Parcel source) {
            return new UserMenuCard(source);
        }

        @Override
        public UserMenuCard[] newArray(int size) {
            return new UserMenuCard[size];
        }
    };
}
