/*
 * Wraps a list of HomeCommonItemCard entries so the whole list can be parcelled with the card;
 * each entry is written and rebuilt through HomeCommonItemCard's own writeToParcel and CREATOR.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页的banner条卡片
 */
public class HomeBannerCard extends BaseCard {

    public List<HomeCommonItemCard> bannerBeans;

    public HomeBannerCard() {
    }

    protected HomeBannerCard(Parcel in) {
        super(in);
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        bannerBeans = in.createTypedArrayList(HomeCommonItemCard.CREATOR);
    }

    public static final Parcelable.Creator<HomeBannerCard> CREATOR = new Parcelable.Creator<HomeBannerCard>() {
        @Override
        public HomeBannerCard createFromParcel(Parcel source) {
            return new HomeBannerCard(source);
        }

        @Override
        public HomeBannerCard[] newArray(int size) {
            return new HomeBannerCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.bannerBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
