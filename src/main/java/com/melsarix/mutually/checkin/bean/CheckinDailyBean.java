/*
 * Holds one day's entry (title, body, author, share title, picture and QR code URLs), parsed by
 * Gson from the annotated keys and passed across screens as a Parcelable.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 每天数据 模型
 */
public class CheckinDailyBean extends BaseBean implements Parcelable {

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 正文
     */
    @SerializedName("content")
    public String content;
    /**
     * 作者
     */
    @SerializedName("author")
    public String author;
    /**
     * 分享标题
     */
    @SerializedName("share_title")
    public String shareTitle;
    /**
     * 图片的url
     */
    @SerializedName("image")
    public String pictureUrl;
    /**
     * 二维码url
     */
    @SerializedName("qrcode")
    public String qrcodeUrl;

    /**
     * Without this, the Parcel constructor would leave the class with no no-argument constructor.
     */
    public CheckinDailyBean() {
    }

    /**
     * Reads title, content, share title, picture URL, author, QR code URL, an order unlike the
     * field declarations but identical to writeToParcel; moving a line on one side only would swap
     * values between fields.
     */
    protected CheckinDailyBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        shareTitle = in.readString();
        pictureUrl = in.readString();
        author = in.readString();
        qrcodeUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(shareTitle);
        dest.writeString(pictureUrl);
        dest.writeString(author);
        dest.writeString(qrcodeUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR; newArray only
     * allocates.
     */
    public static final Creator<CheckinDailyBean> CREATOR = new Creator<CheckinDailyBean>() {
        @Override
        public CheckinDailyBean createFromParcel(Parcel in) {
            return new CheckinDailyBean(in);
        }

        @Override
        public CheckinDailyBean[] newArray(int size) {
            return new CheckinDailyBean[size];
        }
    };
}
