package com.melsarix.mutually.receiver;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

/**
 * Jpush用实体类
 */

public class JPushBean extends BaseBean {

    /**
     * 注册id
     */
    @c_2(a = "register_id")
    public String registerId;

    /**
     * 设备号
     */
    @c_2(a = "device_id")
    public String deviceId;

}
