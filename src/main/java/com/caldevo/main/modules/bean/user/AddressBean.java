/*
 * Gson model for a user's address at three levels: province, city and area. Each level has an id
 * and a name, both kept as strings. It extends the empty BaseBean.
 */
package com.caldevo.main.modules.bean.user;

import com.google.gson.annotations.SerializedName;
import com.caldevo.main.modules.bean.BaseBean;

/**
 * 用户住址Bean
 */

public class AddressBean extends BaseBean {
    @SerializedName("province_id")
    public String provinceId;
    @SerializedName("province_name")
    public String provinceName;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("area_id")
    public String areaId;
    @SerializedName("area_name")
    public String areaName;
}
