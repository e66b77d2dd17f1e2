/*
 * Resource-set type names and shared name suffixes; the leading underscore in colorPrimary lets a
 * type such as qsc form qsc_colorPrimary.
 */
package com.melsarix.passport.res;

public class ResConstant {

    public static final String TYPE_QSC = "qsc";
    public static final String TYPE_DD = "dd";
    public static final String TYPE_QSHZ = "qshz";
    public static final String TYPE_QSEB = "qseb";



    // 通用类
    public static class CommonConfig {
        public static final String colorPrimary = "_colorPrimary";
    }

}
