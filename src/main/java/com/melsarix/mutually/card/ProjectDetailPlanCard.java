/*
 * Holds one project plan's display data as plain strings, filled from JSON by Gson and able to
 * travel between Android components as a Parcelable. Gson maps the keys bg_image, up_money,
 * up_join, share_money and down_share_money through the annotations, and the other fields use
 * their own names as keys. writeToParcel and the Parcel constructor must keep the same field
 * order, each after the BaseCard part, or values land in the wrong fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 项目计划Card
 */

public class ProjectDetailPlanCard extends BaseCard {
    public String image;
    /**
     * The JSON key differs from the field name, so Gson needs this annotation, and renaming the
     * field alone keeps the mapping intact.
     */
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

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base card's data goes first because the Parcel constructor calls super(in) first to
        // read it back from the same position.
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

    public ProjectDetailPlanCard() {
    }

    protected ProjectDetailPlanCard(Parcel in) {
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
     * Android calls this to rebuild a card, or an array of them, through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ProjectDetailPlanCard> CREATOR = new Parcelable.Creator<ProjectDetailPlanCard>() {
        @Override
        public ProjectDetailPlanCard createFromParcel(Parcel source) {
            return new ProjectDetailPlanCard(source);
        }

        @Override
        public ProjectDetailPlanCard[] newArray(int size) {
            return new ProjectDetailPlanCard[size];
        }
    };
}
