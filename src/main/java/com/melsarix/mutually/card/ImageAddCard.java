/*
 * Has no fields of its own, so its type alone tells it apart; writeToParcel and the Parcel
 * constructor both just delegate to BaseCard.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;

/**
 * 图片多选中图片添加按钮卡片
 */
public class ImageAddCard extends BaseCard {

    public ImageAddCard() {
    }

    /**
     * No extra reads here; anything written after the base state would need a matching read in
     * this constructor.
     */
    protected ImageAddCard(Parcel in) {
        super(in);
    }

    public static final Creator<ImageAddCard> CREATOR = new Creator<ImageAddCard>() {
        @Override
        public ImageAddCard createFromParcel(Parcel source) {
            return new ImageAddCard(source);
        }

        @Override
        public ImageAddCard[] newArray(int size) {
            return new ImageAddCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
