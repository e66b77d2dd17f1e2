/*
 * String constants grouped into nested holder classes: keys for user profile fields, keys for app
 * version records and a saved device-token id, and keys for third-party account binding plus the
 * platform labels Wx, Sina and QQ. No nested class holds any logic.
 */
package com.caldevo.main.modules.account.keys;

public class AccountKeys {
    /**
     * Mutable static that is not final, so one value is shared process-wide; nothing in this class
     * reads or writes it.
     */
    public static long counter;

    public static class UserInfoKeys {
        public static final String NICKNAME = "user_nickname";
        public static final String HEAD = "user_head";
        public static final String PHONE = "user_phone";
        public static final String CERT_STATUS = "cert_status";
        public static final String USER_NAME = "user_name";
        public static final String CARD_NUM = "user_card_num";
    }

    public static class AppVersionKeys {
        public static final String SERVER_VERSION = "pa_server_version";
        public static final String LOCAL_VERSION = "pa_local_version";
        public static final String LAST_DEVICE_TOKEN_SAVED_ID = "LAST_DEVICE_TOKEN_SAVED_ID";
    }

    public static class ThirdPartyKeys {
        public static final String BIND_ACCOUNT_LIST = "third_bind_account_list";
        public static final String BIND_ACCOUNT_TYPE = "third_bind_account_type";
        /**
         * These three are platform labels rather than storage keys, and their case differs ("Wx",
         * "Sina", "QQ"), so callers comparing them must match exactly.
         */
        public static final String WX = "Wx";
        public static final String SINA = "Sina";
        public static final String QQ = "QQ";
    }
}
