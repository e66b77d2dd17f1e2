/*
 * Holds the Umeng analytics app key, app secret and statistics channel as constants.
 */
package com.solnedex.umlibrary;

public class UmConfig {

    public static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UM_APP_SECRET = "YOUR_UMENG_APP_SECRET";

    /**
     * 统计用的渠道
     **/
    public static final String CHANNEL = "qsb_android";
}
