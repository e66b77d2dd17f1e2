/*
 * Event names sent to the statistics service for the login and phone-binding pages: page exposure,
 * the login method chosen, success and failure. Each constant's value equals its own name. The two
 * failure events go out through LoginStatHelper with an error code, which is replaced by
 * "no_network" when no network is available.
 */
package com.melsarix.passport.stat;

public class LoginStat {
    /**
     * 登陆页面曝光
     */
    public static final String qsb_login_loginpage_show = "qsb_login_loginpage_show";
    /**
     * 使用电话号码方式登陆
     */
    public static final String qsb_login_loginpage_login_phone = "qsb_login_loginpage_login_phone";
    /**
     * 使用微信方式登陆
     */
    public static final String qsb_login_loginpage_login_weixin = "qsb_login_loginpage_login_weixin";
    /**
     * 登陆成功
     */
    public static final String qsb_login_loginpage_suc = "qsb_login_loginpage_suc";
    /**
     * 登陆失败
     * 带 code
     */
    public static final String qsb_login_loginpage_fail = "qsb_login_loginpage_fail";


    /**
     * 绑定页面曝光
     */
    public static final String qsb_login_bindpage_show = "qsb_login_bindpage_show";
    /**
     * 绑定
     */
    public static final String qsb_login_bindpage_bind = "qsb_login_bindpage_bind";
    /**
     * 绑定成功
     */
    public static final String qsb_login_bindpage_suc = "qsb_login_bindpage_suc";
    /**
     * 绑定失败
     * 带 code
     */
    public static final String qsb_login_bindpage_fail = "qsb_login_bindpage_fail";

}
