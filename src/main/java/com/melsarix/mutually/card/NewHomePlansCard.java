/*
 * Home-page plan card that Gson fills from JSON keys such as image, s_image and join_totally, and
 * that is passed between components as a Parcel. Fields are written and read in one fixed order
 * after the base card data, so writeToParcel and the Parcel constructor must change together.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 改版后的首页快行的参与项目bean
 */
public class NewHomePlansCard extends BaseCard {
    public static final int TYPE_NORMAL = 0;
    /**
     * 百万方案
     */
    public static final int TYPE_MILLION = 1;

    //    "image": 缩略图
    @Expose
    @SerializedName("image")
    public String image;
    //    "s_image": 大图
    @Expose
    @SerializedName("s_image")
    public String sImage;
    //    "join_totally": 参与人数
    @Expose
    @SerializedName("join_totally")
    public Integer joinTotally;
    //    "title": 方案标题
    @Expose
    @SerializedName("title")
    public String title;
    //    "price": 方案价格
    @Expose
    @SerializedName("price")
    public String price;
    //    "name": 方案名字
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("uuid")
    public String uuid;
    @Expose
    @SerializedName("intro")
    public String intro;

    @Expose
    @SerializedName("intro_list")
    public List<String> introList = null;

    public int type;

    @SerializedName("new_icon")
    public String newIcon;
    /**
     * transient keeps Gson from reading or writing buttonText, yet the Parcel methods still carry
     * it.
     */
    public transient String buttonText;

    public NewHomePlansCard() {
        // Sets the inherited sort field to 40 for cards made with this constructor; the Parcel
        // constructor does not assign sort itself.
        sort = 40;
    }

    protected NewHomePlansCard(Parcel in) {
        super(in);
        this.image = in.readString();
        this.sImage = in.readString();
        this.intro = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so introList can
        // be null after reading.
        this.introList = in.createStringArrayList();
        // readValue pairs with writeValue, so a null joinTotally survives the round trip, which a
        // plain readInt could not represent.
        this.joinTotally = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.price = in.readString();
        this.name = in.readString();
        this.uuid = in.readString();
        this.type = in.readInt();
        this.newIcon = in.readString();
        this.buttonText = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        dest.writeString(this.sImage);
        dest.writeString(this.intro);
        dest.writeStringList(this.introList);
        dest.writeValue(this.joinTotally);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.name);
        dest.writeString(this.uuid);
        dest.writeInt(this.type);
        dest.writeString(this.newIcon);
        dest.writeString(this.buttonText);
    }

    public static final Parcelable.Creator<NewHomePlansCard> CREATOR = new Parcelable.Creator<NewHomePlansCard>() {
        @Override
        public NewHomePlansCard createFromParcel(Parcel source) {
            return new NewHomePlansCard(source);
        }

        @Override
        public NewHomePlansCard[] newArray(int size) {
            return new NewHomePlansCard[size];
        }
    };
}
