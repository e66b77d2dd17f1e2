/*
 * Groups string constants used as preference keys into nested classes for the device token,
 * third-party binding and user info. It also holds one mutable static timestamp shared across the
 * process.
 */
package com.caldevo.main.modules.common;

public class PreferenceKeys {

    /**
     * A plain static field: it starts at 0 in each process, and any caller can overwrite it.
     */
    public static long timestamp;

    public static class DeviceTokenKeys {
        public static final String LAST_DEVICE_TOKEN_SAVED_ID = "LAST_DEVICE_TOKEN_SAVED_ID";
    }

    public static class ThirdBindKeys {

        public static final String THIRD_BIND_ACCOUNT_TYPE = "third_bind_account_type";
        public static final String THIRD_BIND_ACCOUNT_LIST = "third_bind_account_list";
        //第三方登录类型
        public static final String WX = "Wx";
        public static final String QQ = "QQ";
        public static final String SINA = "Sina";

    }

    public static class UserInfoKeys {

        public static final String USER_PHONE = "user_phone";
        public static final String USER_HEAD = "user_head";
        public static final String USER_NICKNAME = "user_nickname";
        public static final String USER_NAME = "user_name";
        public static final String CERT_STATUS = "cert_status";
        public static final String USER_CARD_NUM = "user_card_num";

    }
}
