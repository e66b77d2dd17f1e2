/*
 * Route path constants for the main module's activities; each value has the form
 * /main/activity/name, and ARouter takes the first segment, main, as the route group.
 */
package com.business.route;

public class MainRoutes {
    
    public static class MainPaths {
        public static final String MAIN_PATH = "/main/activity/main";
        public static final String MAIN_OLD_PATH = "/main/activity/main_old";
        public static final String WEBVIEW_PATH = "/main/activity/webview";
        public static final String SAFE_WEBVIEW_PATH = "/main/activity/safewebview";
        /**
         * Not used by LoginInterceptor, which opens login through LoginApiImpl instead of this
         * path.
         */
        public static final String LOGIN_PATH = "/main/activity/login";
        public static final String MODULE_PATH = "/main/activity/module";
        public static final String SETTINGS_PATH = "/main/activity/settings";

        /**
         * User account routes follow the same lowercase, underscore form; each value must stay
         * unique, since one path identifies one destination.
         */
        public static final String USER_BIND_DETAIL_PHONE_PATH = "/main/activity/user_bind_detail_phone";
        public static final String USER_CHANGE_PHONE_PATH = "/main/activity/user_change_phone";
        public static final String USER_ACCOUNT_INFO_PATH = "/main/activity/user_account_info";
        public static final String USER_BIND_THIRD_ACCOUNT_PATH = "/main/activity/user_bind_third_account";
        public static final String USER_INFO_PATH = "/main/activity/user_info";
        public static final String USER_NAME_AUTHENTICATION_PATH = "/main/activity/user_name_authentication";
        public static final String USER_DISPLAY_AUTHENTICATION_INFO_PATH = "/main/activity/user_display_authentication_info";
        public static final String SYSTEM_SETTING_PATH = "/main/activity/system_setting";
        public static final String SETTINGS_ABOUT_PATH = "/main/activity/settings_about";

    }

}
