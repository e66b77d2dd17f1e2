/*
 * Request body for creating a payment order: Gson writes a fixed payment_type of "22" and the
 * amount passed to the constructor.
 */
package com.melsarix.mutually.checkin.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * @描述： 创建支付订单参数模型
 */
public class CheckinOrderParamBean extends BaseBean {

    @SerializedName("payment_type")
    public String paymentType = "22";

    @SerializedName("amount")
    public String amount;

    public CheckinOrderParamBean(String amount) {
        this.amount = amount;
    }
}
