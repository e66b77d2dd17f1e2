package com.business.modulation.sdk.support.bean;

import java.util.List;

/**
 * 商品分页信息
 */
public class GoodsPage {
    /**
     * 商品名称
     */
    public String name;

    /**
     * 商品价格
     */
    public float price;

    /**
     * 页码
     */
    public int page;

    /**
     * 分页大小
     */
    public int pageSize;

    /**
     * 商品列表
     */
    public List<Goods> goodsList;


}
