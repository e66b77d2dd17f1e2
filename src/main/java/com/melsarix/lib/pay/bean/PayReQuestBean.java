/*
 * Carries a single payment amount, kept as a string, for a pay request.
 */
package com.melsarix.lib.pay.bean;

import com.melsarix.mutually.base.BaseBean;

public class PayReQuestBean extends BaseBean {
    String amount;

    public PayReQuestBean(String amount) {
        this.amount = amount;
    }
}
