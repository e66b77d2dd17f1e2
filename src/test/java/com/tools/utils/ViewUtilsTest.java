package com.tools.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ViewUtilsTest {

    /** An object without an mDrawable field is reported as not set. */
    @Test
    public void setDrawableFieldWithoutTheFieldReturnsFalse() {
        assertFalse(ViewUtils.setDrawableField(new Object(), null));
    }
}
