package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取商品信息请求
 */
public class GoodsRequest {

    /**
     * 系统ID
     */
    @SerializedName("system_id")
    public int systemId;

    /**
     * 商品id
     */
    @SerializedName("goods_id")
    public int goodsId;

}
