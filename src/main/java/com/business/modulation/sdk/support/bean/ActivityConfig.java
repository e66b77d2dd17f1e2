/*
 * Gson model for one activity's configuration, with each field bound by SerializedName to a
 * snake_case key; the fields radio and getCondition keep their names as they stand. sendMax and
 * activityType start at 0, the same value an int field gets anyway, so a response without those
 * keys leaves them at 0. The time fields are longs, while created_at and updated_at stay strings.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 活动配置信息
 */
public class ActivityConfig {
    /**
     * id
     */
    @SerializedName("id")
    public int id;

    /**
     * 活动名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 系统id
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 系统symbol
     */
    @SerializedName("system_symbol")
    public String systemSymbol;

    /**
     * 中奖几率
     */
    @SerializedName("radio")
    public int radio;

    /**
     * 兑换上限
     */
    @SerializedName("used_max")
    public int usedMax;

    /**
     * 每次消耗数量
     */
    @SerializedName("per_send")
    public int perSend;

    /**
     * 跳转链接
     */
    @SerializedName("target_url")
    public String targetUrl;

    /**
     * 展示图片
     */
    @SerializedName("image_url")
    public String imageUrl;

    /**
     * 开始时间
     */
    @SerializedName("start_time")
    public long startTime;

    /**
     * 结束时间
     */
    @SerializedName("end_time")
    public long endTime;

    /**
     * 状态
     */
    @SerializedName("status")
    public int status;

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

    /**
     * 准入要求
     */
    @SerializedName("get_condition")
    public int getCondition;

    /**
     * 最多兑换次数
     */
    @SerializedName("send_max")
    public int sendMax = 0;

    /**
     * 活动类型
     */
    @SerializedName("activity_type")
    public int activityType = 0;
    /**
     * 处理方式：0 设备步数积分，1 领取奖励步数，2 打开跳转链接
     */
    @SerializedName("handle_type")
    public int handleType;
    /**
     * Read from score_id; stays 0 when the key is absent.
     */
    @SerializedName("score_id")
    public int scoreId;
    /**
     * Read from reward_steps as an int; an absent key leaves 0.
     */
    @SerializedName("reward_steps")
    public int rewardSteps;
    /**
     * 积分门槛
     */
    @SerializedName("threshold")
    public int threshold;
    /**
     * Read from describe; null when the key is absent.
     */
    @SerializedName("describe")
    public String describe;

}
