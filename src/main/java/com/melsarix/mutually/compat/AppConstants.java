/*
 * Groups the app's shared constants into nested holder classes: a storage path fixed once when the
 * class loads, Y/N and 1/0 flag strings, preference, tab, URL-parameter and upgrade keys, error
 * code levels and a page limit. HttpHeaders also builds header values. HeaderInterceptor takes its
 * header names from HttpHeaders, along with the results of bearerToken and getAndroidId, so
 * renaming a constant there changes what every request sends.
 */
package com.melsarix.mutually.compat;

import android.os.Environment;
import android.provider.Settings;

import com.alvivel.pedometer.util.ContextHolder;

/**
 * 应用常量值
 */

public class AppConstants {

    /**
     * 存储路径
     */
    public static String storageDir;

    public static final int defaultValue = 0;

    static {
        // Runs once at class load. The File from getExternalStorageDirectory becomes its path
        // through string concatenation, so storageDir is that path followed by /ExampleApp. The
        // field is not final and can be reassigned later.
        storageDir = Environment.getExternalStorageDirectory() + "/ExampleApp";
    }

    /**
     * 标志
     */
    public class Flags {
        /**
         * An inner non-static class may hold static fields only when they are compile-time
         * constants like these; a static field with a computed value would not compile here.
         */
        public static final String flagYes = "Y";
        public static final String flagNo = "N";
    }

    public class SharedPrefKeys {
        public static final String keyUuid = "uuid";
        public static final String keyMembers = "members";
        public static final String keyIsShared = "isShared";
    }

    /**
     * DefaultValues
     */
    public class DefaultValues {
        public static final String appId = "YOUR_APP_ID";
        public static final String flagOn = "1";
        public static final String flagOff = "0";

        public static final String pageSize = "10";
        public static final String defaultPage = "0";
    }

    /**
     * ErrorCodes
     */
    public class ErrorCodes {
        public static final int levelOne = 10000;
        public static final int levelTwo = 20000;
        public static final int levelThree = 30000;
    }

    /**
     * Tab 键常量
     */
    public class TabKeys {

        /**
         * Tab indexes run from 0 to 3 and pair by suffix with tabPagerKey0 to tabPagerKey3.
         */
        public static final int tabIndex0 = 0;
        public static final int tabIndex1 = 1;
        public static final int tabIndex2 = 2;
        public static final int tabIndex3 = 3;

        public static final String tabPagerKey0 = "tab-pager-index0";
        public static final String tabPagerKey1 = "tab-pager-index1";
        public static final String tabPagerKey2 = "tab-pager-index2";
        public static final String tabPagerKey3 = "tab-pager-index3";
        //user card
        public static final String showUserCardKey = "is_show_user_card";
    }

    /**
     * 限制
     */
    public static class Limits {
        public static final int pageLimit = 100;
    }

    /**
     * Url的参数Key常量
     */
    public static class UrlParams {

        public static final String qshzCustom = "qshz_custom";
        public static final String motsucZhsq = "motsuc_zhsq";
        public static final String wxPayScheme = "wxpay";
        public static final String aliPayScheme = "alipay";

        public static final String description = "description";
        public static final String image = "image";
        public static final String coupon = "coupon";
        public static final String orderNo = "order_no";
        public static final String killWebview = "kill-webview";
        public static final String redirect = "redirect";
        public static final String tel = "tel";
        public static final String doShare = "do/share";
        public static final String weixinPayUrl = "weixin://wap/pay?";
    }

    /**
     * 升级KEY
     */
    public static class UpgradeKeys {

        /**
         * Unlike the other groups, these keys are not final, so any code can reassign them at run
         * time.
         */
        public static String downloadReportPdf = "download_report_pdf";
        public static String isPushable = "is_pushable";
        public static String diagnoseOff = "diagnose_off";
        public static String multiPlanShare = "multi_plan_share";
        public static String upgradeTitle = "upgrade_title";
        public static String upgradeContent = "upgrade_content";
        public static String subTitle = "subTitle";
        public static String wifiContent = "wifiContent";
        public static String keyUpgradeForce = "key_upgrade_force";
        public static String spDownloadPath = "sp_download_path";
        public static String spDownloadMd5 = "sp_download_md5";
    }

    /**
     * Http headers
     */
    public static class HttpHeaders {
        public static final String contentType = "Content-Type";
        public static final String jsonMime = "application/json";
        public static final String platform = "Platform";
        public static final String deviceId = "DeviceId";
        public static final String authorization = "Authorization";
        public static final String bearer = "Bearer";
        public static final String accept = "Accept";

        /**
         * Same value as deviceId. HeaderInterceptor sends the Android ID under this name, next to
         * a separate device_id header.
         */
        public static final String deviceIdAlt = "DeviceId";

        public static String buildInsureUserAgent(String name) {
            return "insure_"+"android"  + "/" + "1.0" ;
        }

        /**
         * Appends name after the version: for name "foo" the result is qsc_android/1.0/foo.
         */
        public static String buildQscUserAgent(String name) {
            return "qsc_" + "android" + "/" + "1.0" + "/" + name ;
        }

        public static String getAndroidId() {
            // Reads Settings.Secure.ANDROID_ID through the content resolver of the application
            // context returned by ContextHolder.
            return Settings.Secure.getString(ContextHolder.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        public static String bearerToken(String token) {
            // Joins the scheme and the token with one space, so "abc" gives "Bearer abc".
            // HeaderInterceptor passes "" when there is no token, which gives "Bearer " with a
            // trailing space.
            return bearer + " " + token;
        }
    }

}
