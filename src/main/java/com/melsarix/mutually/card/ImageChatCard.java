/*
 * Holds the url of one chat image and parcels it after the base state.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IM聊天图片卡片
 */
public class ImageChatCard extends BaseCard {

	public String url;

	/**
	 * Does not set sort, so the card keeps whatever value BaseCard starts it with.
	 */
	public ImageChatCard(String url) {
		this.url = url;
	}

	protected ImageChatCard(Parcel in) {
		super(in);
		// Matches the single writeString in writeToParcel.
		url = in.readString();
	}

	public static final Parcelable.Creator<ImageChatCard> CREATOR = new Parcelable.Creator<ImageChatCard>() {
		@Override
		public ImageChatCard createFromParcel(Parcel source) {
			return new ImageChatCard(source);
		}

		@Override
		public ImageChatCard[] newArray(int size) {
			return new ImageChatCard[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(url);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
