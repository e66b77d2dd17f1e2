/*
 * Groups int and String constants into repeated blocks. Each of four named departments follows
 * three ints set to 5, 1 and 0, and later blocks pair ints with a null String. The int and String
 * literal values are compile-time constants, so callers hold copies and must be rebuilt after a
 * change.
 */
package com.business.modulation.sdk.config;

public class TemplateTypes {

    public static final int TEMPLATE_TYPE_A = 5;
    public static final int TEMPLATE_TYPE_B = 1;
    public static final int TEMPLATE_TYPE_C = 0;
    public static final String DEPT_DIAGNOSIS_NAME = "diagnosis";

    public static final int TEMPLATE_TYPE_E = 5;
    public static final int TEMPLATE_TYPE_F = 1;
    public static final int TEMPLATE_TYPE_G = 0;
    public static final String DEPT_DOCTOR_NAME = "doctor";

    public static final int TEMPLATE_TYPE_I = 5;
    public static final int TEMPLATE_TYPE_J = 1;
    public static final int TEMPLATE_TYPE_K = 0;
    public static final String DEPT_VISIT_NAME = "visit";

    public static final int TEMPLATE_TYPE_M = 5;
    public static final int TEMPLATE_TYPE_N = 1;
    public static final int TEMPLATE_TYPE_O = 0;
    public static final String DEPT_NURSE_NAME = "nurse";

    public static final String PRODUCT_CODE = "qsb";
    public static final String KEY_MARKET_12345 = "KEY_MARKET_12345";
    public static final int TEMPLATE_TYPE_c = 1;
    public static final int TEMPLATE_TYPE_d = 1;
    public static final int TEMPLATE_TYPE_e = 0;
    /**
     * A final String set to null is not a compile-time constant, so unlike its neighbours it is
     * read from this class at run time. Code using it must handle null.
     */
    public static final String TEMPLATE_TYPE_f = null;
    public static final int TEMPLATE_TYPE_g = 2;

    public static final int TEMPLATE_TYPE_h = 1;

    public static final int TEMPLATE_TYPE_i = 0;

    public static final String TEMPLATE_TYPE_j = null;

    /**
     * The int before each null string goes 2, 3, 4, 4, 5 across the blocks, so these values are
     * not unique.
     */
    public static final int TEMPLATE_TYPE_k = 3;

    public static final int TEMPLATE_TYPE_l = 1;

    public static final int TEMPLATE_TYPE_m = 0;

    public static final String TEMPLATE_TYPE_n = null;
    public static final int TEMPLATE_TYPE_o = 4;

    public static final int TEMPLATE_TYPE_p = 1;
    public static final int TEMPLATE_TYPE_q = 0;
    public static final String TEMPLATE_TYPE_r = null;

    public static final int TEMPLATE_TYPE_s = 4;

    public static final int TEMPLATE_TYPE_t = 2;

    public static final int TEMPLATE_TYPE_u = 0;

    public static final String TEMPLATE_TYPE_v = null;

    public static final int TEMPLATE_TYPE_w = 5;

    public static final int TEMPLATE_TYPE_x = 1;

    public static final int TEMPLATE_TYPE_y = 0;

    /**
     * Closes the last block, which repeats the 5, 1, 0 pattern of the department blocks above.
     */
    public static final String DEPT_GENERAL_NAME = "general";
}
