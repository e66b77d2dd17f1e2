/*
 * Describes one plan entry, filled from JSON by Gson and also passed through a Parcel. Gson maps
 * the keys named in @SerializedName. buttonText is transient, so Gson skips it, but the Parcel
 * still carries it. The Parcel constructor and writeToParcel move every field in one fixed order
 * after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页计划卡片
 */
public class HomePlansCard extends BaseCard {
	/**
	 * The two values stored in type, 0 and 1; TYPE_MILLION marks what the comment on type
	 * describes.
	 */
	public static final int TYPE_NORMAL   = 0;
	public static final int TYPE_MILLION  = 1;

	@Expose @SerializedName("image")           public String image;
	@Expose @SerializedName("s_image")         public String sImage;
	@Expose @SerializedName("intro")           public String intro;
	@Expose @SerializedName("intro_list")      public List<String> introList  = null;
	@Expose @SerializedName("join_totally")    public Integer joinTotally;
	@Expose @SerializedName("title")           public String title;
	@Expose @SerializedName("price")           public String price;
	@Expose @SerializedName("name")            public String name;
	@Expose @SerializedName("uuid")            public String uuid;
	@SerializedName("publicity_total")    public String publicityTotal;
	@SerializedName("new_icon")
	public String newIcon;

	public int type;//标识是否是百万互助金
	/**
	 * transient keeps Gson from reading or writing this field, yet writeToParcel still copies it.
	 */
	public transient String buttonText;

	public HomePlansCard() {
		sort  = 40;
	}

	protected HomePlansCard(Parcel in) {
		super(in);
		image = in.readString();
		sImage = in.readString();
		intro = in.readString();
		introList = in.createStringArrayList();
		// readValue restores a null joinTotally as null, which readInt could not do.
		joinTotally = (Integer) in.readValue(Integer.class.getClassLoader());
		title = in.readString();
		price = in.readString();
		name = in.readString();
		uuid = in.readString();
		// type sits between uuid and newIcon in the stream; any new field must be added at the
		// same spot on both the read side and the write side.
		type = in.readInt();
		newIcon = in.readString();
		buttonText = in.readString();
		publicityTotal = in.readString();
	}

	public static final Creator<HomePlansCard> CREATOR = new Creator<HomePlansCard>() {
		@Override
		public HomePlansCard createFromParcel(Parcel source) {
			return new HomePlansCard(source);
		}

		@Override
		public HomePlansCard[] newArray(int size) {
			return new HomePlansCard[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(image);
		dest.writeString(sImage);
		dest.writeString(intro);
		dest.writeStringList(introList);
		dest.writeValue(joinTotally);
		dest.writeString(title);
		dest.writeString(price);
		dest.writeString(name);
		dest.writeString(uuid);
		dest.writeInt(type);
		dest.writeString(newIcon);
		dest.writeString(buttonText);
		dest.writeString(publicityTotal);
	}
}
