/*
 * Registers sixteen activities under group "main". Most of their paths come from MainPaths
 * constants, and one is written out. loadInto hands each path and class to put, which stores an
 * activity RouteMeta under group "main" in the map ARouter passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.business.route.MainRoutes.MainPaths;
import com.business.webview.export.WebViewActivity;
import com.caldevo.main.modules.demo.main.MainActivityOld;
import com.caldevo.main.modules.main.MainActivity;
import com.caldevo.main.modules.mine.UserEditActivity;
import com.caldevo.main.modules.mine.UserInfoActivity;
import com.caldevo.main.modules.mine.account.AccountInfoActivity;
import com.caldevo.main.modules.mine.account.BindThreadAccountActivity;
import com.caldevo.main.modules.mine.authentication.DisplayAuthenticationInfoActivity;
import com.caldevo.main.modules.mine.authentication.NameAuthenticationActivity;
import com.caldevo.main.modules.mine.phone.PhoneBindDetailActivity;
import com.caldevo.main.modules.mine.phone.PhoneChangeActivity;
import com.caldevo.main.modules.mine.system.SystemSettingActivity;
import com.caldevo.main.modules.mine.version.SettingsAbout;
import com.caldevo.main.modules.modulation.ModulationActivity;
import com.melsarix.passport.ui.page.LoginActivity;

import java.util.Map;

/**
 * The routes of group "main", in the form arouter-compiler gives them for the @Route screens.
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, MainPaths.MAIN_PATH, MainActivity.class);
        // The web page activity is reachable here through a MainPaths constant, and the hfive
        // group maps its own path to the same class.
        put(atlas, MainPaths.WEBVIEW_PATH, WebViewActivity.class);
        put(atlas, MainPaths.LOGIN_PATH, LoginActivity.class);
        put(atlas, MainPaths.MODULE_PATH, ModulationActivity.class);
        put(atlas, MainPaths.SETTINGS_PATH, UserEditActivity.class);
        put(atlas, MainPaths.USER_BIND_DETAIL_PHONE_PATH, PhoneBindDetailActivity.class);
        put(atlas, MainPaths.USER_CHANGE_PHONE_PATH, PhoneChangeActivity.class);
        put(atlas, MainPaths.USER_ACCOUNT_INFO_PATH, AccountInfoActivity.class);
        put(atlas, MainPaths.USER_BIND_THIRD_ACCOUNT_PATH, BindThreadAccountActivity.class);
        put(atlas, MainPaths.USER_INFO_PATH, UserInfoActivity.class);
        put(atlas, MainPaths.USER_NAME_AUTHENTICATION_PATH, NameAuthenticationActivity.class);
        put(atlas, MainPaths.USER_DISPLAY_AUTHENTICATION_INFO_PATH, DisplayAuthenticationInfoActivity.class);
        put(atlas, MainPaths.SYSTEM_SETTING_PATH, SystemSettingActivity.class);
        put(atlas, MainPaths.SETTINGS_ABOUT_PATH, SettingsAbout.class);
        // This is the only literal path here. It maps to the mutual-aid MainActivity, named by its
        // full package because the imported MainActivity already uses that simple name.
        put(atlas, "/main/main", com.melsarix.mutually.main.MainActivity.class);
        // Order matters only when two paths are equal: the later put replaces the earlier entry.
        put(atlas, MainPaths.MAIN_OLD_PATH, MainActivityOld.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // The group is always "main", whatever the first segment of a MainPaths constant is. -1
        // and Integer.MIN_VALUE are the @Route defaults for priority and extra.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "main", null, -1, Integer.MIN_VALUE));
    }
}
