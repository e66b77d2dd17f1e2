/*
 * Stand-in for com.umeng.socialize.bean.PlatformName of the Umeng share SDK (umeng-share), which
 * Maven Central doesn't serve: the display names of the share platforms. Only the names this project
 * uses.
 */
package com.umeng.socialize.bean;

public class PlatformName {

    public static String QQ = "QQ";
    public static String QZONE = "QQ空间";
    public static String WEIXIN = "微信";
    public static String WEIXIN_CIRCLE = "微信朋友圈";
}
