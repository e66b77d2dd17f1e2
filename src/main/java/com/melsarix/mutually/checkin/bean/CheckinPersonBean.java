package com.melsarix.mutually.checkin.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.account.bean.User;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 用户的打卡信息
 */
public class CheckinPersonBean extends BaseBean {

    /**
     * 用户信息
     */
    @SerializedName("user")
    public User user;
    /**
     * 使用字符串表示的最后一次打卡时间
     */
    @SerializedName("last_checkin_at")
    public String lastCheckinAtString;
    /**
     * 持续天数
     */
    @SerializedName("combo_days")
    public int continuousDays;
    /**
     * 奖金金额
     */
    @SerializedName("bonus_amount")
    public String bonus;
}
