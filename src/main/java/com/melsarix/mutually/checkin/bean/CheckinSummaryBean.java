/*
 * Holds the check-in summary that Gson builds from JSON: streak length, total check-ins, bonus,
 * wallet balance and the button status, whose values are the STATUS_* constants 0 to 5. It
 * round-trips through a Parcel so the activity can save it across recreation.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * 自助签到概要信息
 */

public class CheckinSummaryBean extends BaseBean implements Parcelable {

    /**
     * 该账号今日签到
     */
    public static final int STATUS_TODAY_CHECKIN = 0;

    /**
     * 可以签到
     */
    public static final int STATUS_ALLOW_CHECKIN = 1;

    /**
     * 已签到
     */
    public static final int STATUS_HAVE_CHECKIN = 2;

    /**
     * 未签到，中断
     */
    public static final int STATUS_INTERRUPT_CHECKIN = 3;

    /**
     * 已购买明日签到
     */
    public static final int STATUS_BOUGHT_TOMMOROW_CHECKIN = 4;

    /**
     * 需要购买
     */
    public static final int STATUS_NEED_BUY = 5;

    /**
     * 已连签天数
     */
    @SerializedName("combo_days")
    public int continuousDays;

    /**
     * 累计签到
     */
    @SerializedName("total_checkin")
    public String totalDays;

    /**
     * 签到获得福利筹币
     */
    @SerializedName("bonus")
    public String bonus;

    /**
     * 钱包余额
     */
    @SerializedName("balance")
    public String balance;

    /**
     * 签到按钮状态，见 STATUS_* 常量
     */
    @SerializedName("checkin_btn_status")
    public int status;

    /**
     * Only CREATOR calls this; it reads two ints and three strings in the same sequence
     * writeToParcel writes them: int, string, string, string, int.
     */
    protected CheckinSummaryBean(Parcel in) {
        continuousDays = in.readInt();
        totalDays = in.readString();
        bonus = in.readString();
        balance = in.readString();
        status = in.readInt();
    }

    public static final Creator<CheckinSummaryBean> CREATOR = new Creator<CheckinSummaryBean>() {
        @Override
        public CheckinSummaryBean createFromParcel(Parcel in) {
            return new CheckinSummaryBean(in);
        }

        @Override
        public CheckinSummaryBean[] newArray(int size) {
            return new CheckinSummaryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a mismatch would read
        // continuousDays, the strings and status from the wrong slots.
        dest.writeInt(continuousDays);
        dest.writeString(totalDays);
        dest.writeString(bonus);
        dest.writeString(balance);
        dest.writeInt(status);
    }
}
