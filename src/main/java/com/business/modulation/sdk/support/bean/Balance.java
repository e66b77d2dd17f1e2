package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 余额
 */
public class Balance {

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
     * 余额
     */
    @SerializedName("balance")
    public float balance = 0f;


    /**
     * 总额
     */
    @SerializedName("total")
    public float total = 0f;

    /**
     * 创建时间
     */
    @SerializedName("created_at")
    public String createdAt;

    /**
     * 更新时间
     */
    @SerializedName("updated_at")
    public String updatedAt;

}
