/*
 * Registers the mutual-aid settings, about and contact-us activities under group "setting".
 * loadInto puts each one into the map ARouter passes when a /setting path is first asked for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.setting.SettingActivity;
import com.melsarix.mutually.setting.about.SettingAboutActivity;
import com.melsarix.mutually.setting.contact.SettingContactUsActivity;

import java.util.Map;

/**
 * The routes of group "setting", in the form arouter-compiler gives them: the mutual-aid settings,
 * about and contact pages.
 */
public class ARouter$$Group$$setting implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/setting/setting", SettingActivity.class);
        put(atlas, "/setting/about", SettingAboutActivity.class);
        put(atlas, "/setting/contactus", SettingContactUsActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // Every route here is the same kind: activity type, fixed group "setting", no parameter
        // types, priority -1 and extra Integer.MIN_VALUE, which are the @Route defaults.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "setting", null, -1, Integer.MIN_VALUE));
    }
}
