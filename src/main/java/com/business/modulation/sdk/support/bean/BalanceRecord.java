package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 余额变化记录
 */
public class BalanceRecord {

    /**
     * 记录id
     */
    @SerializedName("id")
    public int id;

    /**
     * 数据库user_id
     */
    @SerializedName("qsc_unionid")
    public int unionId;

    /**
     * 变动前余额
     */
    @SerializedName("pre_balance")
    public float preBalance;


    /**
     * 变动后余额
     */
    @SerializedName("end_balance")
    public float endBalance;


    /**
     * 系统id
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 记录时间
     */
    @SerializedName("record_time")
    public String recordTime;
}
