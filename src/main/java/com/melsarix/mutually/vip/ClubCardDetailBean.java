/*
 * Holds one member card's details as Gson maps them from JSON: annotated fields take snake_case
 * keys such as member_no, and the rest match by field name.
 */
package com.melsarix.mutually.vip;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * 会员卡详细信息
 */

public class ClubCardDetailBean extends BaseBean {

    public String category;
    public String event;
    @SerializedName("member_no")
    public String memberNo;
    @SerializedName("server_time")
    public String serverTime;
    public String state;
    @SerializedName("state_str")
    public String stateStr;
    @SerializedName("state_color")
    public String stateColor;
    public String type;
    public String name;
    @SerializedName("balance_level")
    public String balanceLevel;
    /**
     * The only numeric field: balance is parsed as a float, while freeze_balance arrives as a
     * String. Keys missing from the JSON leave the field null or 0.
     */
    public float balance;
    @SerializedName("balance_color")
    public String balanceColor;
    @SerializedName("freeze_balance")
    public String freezeBalance;
    @SerializedName("idcard_secret")
    public String idcardSecret;
    @SerializedName("started_at")
    public String startedAt;
    @SerializedName("actived_at")
    public String activedAt;
    @SerializedName("balance_level_list")
    public List<String> balanceLevelList;
}
