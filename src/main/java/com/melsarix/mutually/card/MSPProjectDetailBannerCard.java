/*
 * Holds the banner data of a project detail page: text and image fields filled by Gson, and
 * carried between Android components as a Parcelable. The SerializedName annotations map
 * snake_case JSON keys such as bg_image onto camel-case fields. The Parcel constructor and
 * writeToParcel must stay mirror images: base fields first via super, then the twelve strings in
 * the same order, because a Parcel has no field names and is read back strictly by position.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MSPProjectDetailBannerCard extends BaseCard {

    /**
     * Rebuilds instances from a Parcel by delegating to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MSPProjectDetailBannerCard> CREATOR = new Parcelable.Creator<MSPProjectDetailBannerCard>() {
        @Override
        public MSPProjectDetailBannerCard createFromParcel(Parcel in) {
            return new MSPProjectDetailBannerCard(in);
        }

        @Override
        public MSPProjectDetailBannerCard[] newArray(int i) {
            return new MSPProjectDetailBannerCard[i];
        }
    };

    /**
     * Every value is a string, so money amounts stay as the text the JSON supplied and are never
     * parsed here; keys absent from the JSON leave fields null.
     */
    public String image;
    @SerializedName("bg_image")
    public String bgImage;
    public String name;
    public String intro;
    public String money;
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

    protected MSPProjectDetailBannerCard(Parcel in) {
        super(in);
        // Reads in exactly the order writeToParcel writes; adding or moving a field on only one
        // side shifts every later value into the wrong field.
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
     * No-arg constructor for instances created without a Parcel, such as by Gson deserialization.
     */
    public MSPProjectDetailBannerCard() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) in the Parcel constructor consumes exactly them
        // before the strings; writeString accepts null and readString returns it unchanged.
        super.writeToParcel(dest, flags);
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

}
