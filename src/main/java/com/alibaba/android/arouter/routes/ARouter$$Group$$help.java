/*
 * Registers the one publicity detail activity under group "help". It goes into ARouter's route map
 * when that group is first loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.main.help.detail.HelpPublicityDetailActivity;

import java.util.Map;

/**
 * The routes of group "help", in the form arouter-compiler gives them: the mutual-aid publicity screens.
 */
public class ARouter$$Group$$help implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/help/public/detail", HelpPublicityDetailActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // Each route has the same shape as in the other groups: activity type, no parameter types,
        // priority -1 and extra Integer.MIN_VALUE.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "help", null, -1, Integer.MIN_VALUE));
    }
}
