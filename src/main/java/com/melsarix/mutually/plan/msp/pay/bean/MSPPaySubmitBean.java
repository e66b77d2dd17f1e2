/*
 * Request body for a payment submission: a total amount plus one Data entry per member, each with
 * its own amount and type.
 */
package com.melsarix.mutually.plan.msp.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class MSPPaySubmitBean extends BaseBean {
    public String amount;
    public List<Data> data;

    @SerializedName("payment_type")
    public String paymentType = "22";

    public static class Data extends BaseBean {
        public int type;
        public String member_no;
        public String amount;

        public Data(String member_no, String amount, int type) {
            this.member_no = member_no;
            this.amount = amount;
            this.type = type;
        }
    }
}
