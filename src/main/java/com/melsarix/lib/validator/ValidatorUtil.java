package com.melsarix.lib.validator;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The module's input checks: mobile numbers, SMS codes, resident ID numbers and plain numbers.
 */
public class ValidatorUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    /** 11 digits starting with 1. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** The SMS or voice code: 4 to 6 digits. */
    public static boolean isVerifyCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * An 18-character resident ID: 17 digits with a real birth date at 7-14 (not in the future),
     * then the check character (a digit or X) the weighted sum of the 17 digits gives.
     */
    public static boolean isIdCardValid(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }

    public static boolean isIdCard(String idCard) {
        return isIdCardValid(idCard);
    }

    public static boolean isValidIdCard(String idCard) {
        return isIdCardValid(idCard);
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /**
     * Groups the digits of a whole number with commas, groupSize digits a group from the right
     * ("1234567", 3 gives "1,234,567"); anything else comes back as it is.
     */
    public static String formatNumber(String number, int groupSize) {
        if (!isNumeric(number) || groupSize <= 0) {
            return number;
        }
        StringBuilder builder = new StringBuilder();
        int length = number.length();
        for (int i = 0; i < length; i++) {
            if (i > 0 && (length - i) % groupSize == 0) {
                builder.append(',');
            }
            builder.append(number.charAt(i));
        }
        return builder.toString();
    }
}
