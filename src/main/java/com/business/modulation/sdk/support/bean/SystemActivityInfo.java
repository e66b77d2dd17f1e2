/*
 * Gson model linking a system id to an activity type, activity id and config id, all ints
 * defaulting to 0.
 */
package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

public class SystemActivityInfo {
    /**
     * 系统ID
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 活动类型
     */
    @SerializedName("activity_type")
    public int activityType;
    @SerializedName("activity_id")
    public int activityId;
    @SerializedName("config_id")
    public int configId;
}
