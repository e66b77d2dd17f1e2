/*
 * Holds a check-in campaign's duration, amount, original price and rule texts, parsed by Gson and
 * handed between screens as a Parcelable; the rule page reads it from its launch intent and saved
 * state.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 打卡活动信息模型
 */
public class CheckinInfoBean extends BaseBean implements Parcelable {

    /**
     * 打卡持续时间
     */
    @SerializedName("total")
    public int total;
    /**
     * 打卡金额
     */
    @SerializedName("amount")
    public String amount;
    /**
     * 原价
     */
    @SerializedName("price")
    public String price;
    /**
     * 打卡规则
     */
    @SerializedName("rules")
    public String[] rules;

    public CheckinInfoBean() {
    }

    /**
     * Reads the int total, then amount, price and the rules array, in writeToParcel's order.
     */
    protected CheckinInfoBean(Parcel in) {
        total = in.readInt();
        amount = in.readString();
        price = in.readString();
        // A null rules array is written as a marker and comes back as null, which the rule page
        // shows as an empty list.
        rules = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeString(amount);
        dest.writeString(price);
        dest.writeStringArray(rules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckinInfoBean> CREATOR = new Creator<CheckinInfoBean>() {
        @Override
        public CheckinInfoBean createFromParcel(Parcel in) {
            return new CheckinInfoBean(in);
        }

        @Override
        public CheckinInfoBean[] newArray(int size) {
            return new CheckinInfoBean[size];
        }
    };
}
