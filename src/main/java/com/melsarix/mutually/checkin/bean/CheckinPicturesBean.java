/*
 * Holds the URLs of the animation background, rule background and surprise icon images, parsed by
 * Gson from the annotated keys and carried through a Parcel.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 图片数据类型
 */
public class CheckinPicturesBean extends BaseBean implements Parcelable {

    /**
     * 动画背景图片的URL
     */
    @SerializedName("checkin_log_bg")
    public String animationUrl;
    /**
     * 打卡规则的背景图
     */
    @SerializedName("checkin_join_bg")
    public String ruleBgUrl;
    /**
     * 惊喜奖励的图标
     */
    @SerializedName("checkin_critical_bg")
    public String surpriseIconUrl;

    /**
     * The only declared constructor, so Java supplies no no-argument one; it reads the three URLs
     * in the order writeToParcel writes them.
     */
    protected CheckinPicturesBean(Parcel in) {
        animationUrl = in.readString();
        ruleBgUrl = in.readString();
        surpriseIconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: animation, rule background, surprise icon.
        dest.writeString(animationUrl);
        dest.writeString(ruleBgUrl);
        dest.writeString(surpriseIconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR through which Android rebuilds instances from a Parcel.
     */
    public static final Creator<CheckinPicturesBean> CREATOR = new Creator<CheckinPicturesBean>() {
        @Override
        public CheckinPicturesBean createFromParcel(Parcel in) {
            return new CheckinPicturesBean(in);
        }

        @Override
        public CheckinPicturesBean[] newArray(int size) {
            return new CheckinPicturesBean[size];
        }
    };
}
