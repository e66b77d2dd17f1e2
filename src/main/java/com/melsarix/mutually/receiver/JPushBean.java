package com.melsarix.mutually.receiver;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * Jpush用实体类
 */

public class JPushBean extends BaseBean {

    /**
     * 注册id
     */
    @SerializedName("register_id")
    public String registerId;

    /**
     * 设备号
     */
    @SerializedName("device_id")
    public String deviceId;

}
