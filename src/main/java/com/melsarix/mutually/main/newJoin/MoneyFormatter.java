package com.melsarix.mutually.main.newJoin;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows an amount from the server with two decimals ("12.5" becomes "12.50"); text that is not a
 * number is returned as it is.
 */
public class MoneyFormatter {

    public static String format(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return amount;
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
