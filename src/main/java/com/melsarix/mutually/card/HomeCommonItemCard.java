/*
 * Holds an image, a link and a policy string for one home item and parcels them, so it can sit
 * inside HomeBannerCard's typed list.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页通用条目卡片
 */
public class HomeCommonItemCard extends BaseCard {

    public String image;//图片
    public String url;//跳转链接
    public String policy;

    public HomeCommonItemCard() {
    }

    protected HomeCommonItemCard(Parcel in) {
        super(in);
        // Parcel order is url, image, policy, which differs from the declaration order; this read
        // order and writeToParcel must stay in step or the fields swap.
        url = in.readString();
        image = in.readString();
        policy = in.readString();
    }

    public static final Parcelable.Creator<HomeCommonItemCard> CREATOR = new Parcelable.Creator<HomeCommonItemCard>() {
        @Override
        public HomeCommonItemCard createFromParcel(Parcel source) {
            return new HomeCommonItemCard(source);
        }

        @Override
        public HomeCommonItemCard[] newArray(int size) {
            return new HomeCommonItemCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(policy);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
