/*
 * Gson body for creating an order: buyer, channel and trade details plus the list of products
 * bought, each with its type, business type, commodity and offer ids and amount.
 */
package com.solnedex.paylib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderRequest {
    @SerializedName("sourceType")
    public String sourceType;
    @SerializedName("channelType")
    public String channelType;
    @SerializedName("userId")
    public long userId;
    /**
     * Serialized as a JSON array under the singular key busProduct.
     */
    @SerializedName("busProduct")
    public List<BusProduct> busProducts;
    /**
     * Amounts here are long integers, unlike the string amounts in the Alipay and payment info
     * models.
     */
    @SerializedName("total_amount")
    public long totalAmount;
    @SerializedName("tradeType")
    public String tradeType;
    @SerializedName("subject")
    public String subject;
    @SerializedName("buyer_id")
    public String buyerId;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("out_trade_no")
    public String outTradeNo;

    public static class BusProduct {
        @SerializedName("product_type")
        public String productType;
        @SerializedName("bus_type")
        public String busType;
        @SerializedName("commodity_id")
        public long commodityId;
        @SerializedName("offer_id")
        public long offerId;
        @SerializedName("amount")
        public long amount;
    }
}
