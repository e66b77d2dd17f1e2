/*
 * Carries the data of one project-detail high-plan card as twelve strings, with snake_case JSON
 * keys mapped through Gson SerializedName. It moves between Android components through Parcel:
 * writeToParcel writes the superclass state and then each string, the Parcel constructor reads
 * them back in that same order, and CREATOR calls that constructor when a card is unparcelled.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 项目详情--高额计划
 */
public class ProjectDetailHighPlanCard extends BaseCard {
    public String image;//图片
    @SerializedName("bg_image")
    public String bgImage;//背景图
    public String name;//标题
    public String intro;//简介
    public String money;//金额
    @SerializedName("up_money")
    public String upMoney;
    public String event;
    public String join;
    @SerializedName("up_join")
    public String upJoin;
    @SerializedName("share_money")
    public String shareMoney;
    @SerializedName("down_share_money")
    public String downShareMoney;
    public String type;

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flag set is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(in) before
        // reading any string below.
        super.writeToParcel(dest, flags);
        // This write order must match the read order in the Parcel constructor exactly; adding,
        // removing or swapping a field on one side only shifts every later value into the wrong
        // field.
        dest.writeString(this.image);
        dest.writeString(this.bgImage);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeString(this.money);
        dest.writeString(this.upMoney);
        dest.writeString(this.event);
        dest.writeString(this.join);
        dest.writeString(this.upJoin);
        dest.writeString(this.shareMoney);
        dest.writeString(this.downShareMoney);
        dest.writeString(this.type);
    }

    /**
     * Builds a card without a Parcel; every field starts as null.
     */
    public ProjectDetailHighPlanCard() {
    }

    protected ProjectDetailHighPlanCard(Parcel in) {
        super(in);
        this.image = in.readString();
        this.bgImage = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        this.money = in.readString();
        this.upMoney = in.readString();
        this.event = in.readString();
        this.join = in.readString();
        this.upJoin = in.readString();
        this.shareMoney = in.readString();
        this.downShareMoney = in.readString();
        this.type = in.readString();
    }

    /**
     * Parcel uses this to rebuild cards, and newArray supplies typed arrays when cards are
     * unparcelled as arrays.
     */
    public static final Parcelable.Creator<ProjectDetailHighPlanCard> CREATOR = new Parcelable.Creator<ProjectDetailHighPlanCard>() {
        @Override
        public ProjectDetailHighPlanCard createFromParcel(Parcel source) {
            return new ProjectDetailHighPlanCard(source);
        }

        @Override
        public ProjectDetailHighPlanCard[] newArray(int size) {
            return new ProjectDetailHighPlanCard[size];
        }
    };
}
