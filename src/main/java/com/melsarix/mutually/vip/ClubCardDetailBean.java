package com.melsarix.mutually.vip;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * 会员卡详细信息
 */

public class ClubCardDetailBean extends BaseBean {

    public String category;
    public String event;
    @c_2(a = "member_no")
    public String memberNo;
    @c_2(a = "server_time")
    public String serverTime;
    public String state;
    @c_2(a = "state_str")
    public String stateStr;
    @c_2(a = "state_color")
    public String stateColor;
    public String type;
    public String name;
    @c_2(a = "balance_level")
    public String balanceLevel;
    public float balance;
    @c_2(a = "balance_color")
    public String balanceColor;
    @c_2(a = "freeze_balance")
    public String freezeBalance;
    @c_2(a = "idcard_secret")
    public String idcardSecret;
    @c_2(a = "started_at")
    public String startedAt;
    @c_2(a = "actived_at")
    public String activedAt;
    @c_2(a = "balance_level_list")
    public List<String> balanceLevelList;
}
