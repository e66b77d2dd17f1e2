package com.business.modulation.sdk.support.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商品信息
 */
public class Goods {
    /**
     * 商品ID
     */
    @SerializedName("id")
    public int id;

    /**
     * 商品名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 商品类型
     */
    @SerializedName("goods_type")
    public int goodsType;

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
     * 商品库存
     */
    @SerializedName("stocks")
    public int stocks;

    /**
     * 商品图片
     */
    @SerializedName("image_url")
    public String imageUrl;

    /**
     * 商品价格
     */
    @SerializedName("price")
    public float price;

    /**
     * 警告
     */
    @SerializedName("alert")
    public int alert;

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
     * mark
     */
    @SerializedName("mark")
    public String mark;

    /**
     * 目标链接
     */
    @SerializedName("target_url")
    public String targetUrl;


    /**
     * 商品描述
     */
    @SerializedName("message")
    public String message;


    /**
     * 其他信息
     */
    @SerializedName("ext_info")
    public String extInfo;

    /**
     * 已兑换数量
     */
    @SerializedName("exchanged")
    public int exchanged = 0;
}
