/*
 * Card for a home-page quick-entry service, holding a link, icons, titles and policy text. It can
 * be built from a HomeFunctionBean, filled by Gson through its serialized names, or rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order after the base
 * card's data.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.main.newJoin.HomeFunctionBean;

/**
 * 首页快速入口
 */
public class HomeUserServiceCard extends BaseCard {
    /**
     * 跳转地址
     */
    public String url;
    /**
     * 服务图标 icon
     */
    @SerializedName("icon")
    public String image;
    @SerializedName("sub_icon")
    public String subIcon;
    /**
     * 服务名称
     */
    public String title;
    public String policy;
    @SerializedName("sub_title")
    public String subTitle;

    /**
     * Copies each field from the bean, with icon going into image; a null bean throws a
     * NullPointerException.
     */
    public HomeUserServiceCard(HomeFunctionBean data) {
        this.url = data.url;
        this.image = data.icon;
        this.subIcon = data.subIcon;
        this.title = data.title;
        this.policy = data.policy;
        this.subTitle = data.subTitle;
    }

    public HomeUserServiceCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base card's data is written first, matching super(in) in the Parcel constructor;
        // reordering either side misreads every later string.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeString(this.subIcon);
        dest.writeString(this.title);
        dest.writeString(this.policy);
        dest.writeString(this.subTitle);
    }

    protected HomeUserServiceCard(Parcel in) {
        super(in);
        this.url = in.readString();
        this.image = in.readString();
        this.subIcon = in.readString();
        this.title = in.readString();
        this.policy = in.readString();
        this.subTitle = in.readString();
    }

    /**
     * NewHomeTopInfoCard also uses this creator to read back its list of these cards.
     */
    public static final Parcelable.Creator<HomeUserServiceCard> CREATOR = new Parcelable.Creator<HomeUserServiceCard>() {
        @Override
        public HomeUserServiceCard createFromParcel(Parcel source) {
            return new HomeUserServiceCard(source);
        }

        @Override
        public HomeUserServiceCard[] newArray(int size) {
            return new HomeUserServiceCard[size];
        }
    };
}
