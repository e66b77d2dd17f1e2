/*
 * Checks ValidatorUtil's input rules with JUnit under Robolectric: mobile and code formats, an ID
 * card's check character and birth date, digit-only strings, and grouping digits with commas
 * counted from the right.
 */
package com.melsarix.lib.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The module's input checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorUtilTest {

    @Test
    public void mobileAndVerifyCode() {
        // Each of the next two mobiles breaks this valid one in a single way: a first digit other
        // than 1, then one digit too few.
        assertTrue(ValidatorUtil.isMobile("13800000000"));
        assertFalse(ValidatorUtil.isMobile("23800000000"));
        assertFalse(ValidatorUtil.isMobile("1380000000"));
        assertTrue(ValidatorUtil.isVerifyCode("0427"));
        assertFalse(ValidatorUtil.isVerifyCode("04a7"));
    }

    @Test
    public void anIdCardNeedsItsCheckCharacterAndARealBirthDate() {
        assertTrue(ValidatorUtil.isIdCardValid("11010519491231002X"));
        assertTrue(ValidatorUtil.isIdCardValid("11010519491231002x"));
        // Same first seventeen characters as the valid number above but a different last
        // character, so only the check character fails.
        assertFalse(ValidatorUtil.isIdCardValid("110105194912310021"));
        // 1949-02-30 is no date, whatever the check character.
        assertFalse(ValidatorUtil.isIdCardValid("110105194902300020"));
        assertFalse(ValidatorUtil.isIdCardValid("11010519491231002"));
    }

    @Test
    public void numbersAndTheirGrouping() {
        assertTrue(ValidatorUtil.isNumeric("120"));
        assertFalse(ValidatorUtil.isNumeric("-1"));
        assertFalse(ValidatorUtil.isNumeric(""));
        // Seven digits grouped by three from the right give 1,234,567, while a string holding a
        // non-digit comes back unchanged.
        assertEquals("1,234,567", ValidatorUtil.formatNumber("1234567", 3));
        assertEquals("123", ValidatorUtil.formatNumber("123", 3));
        assertEquals("12a", ValidatorUtil.formatNumber("12a", 3));
    }
}
