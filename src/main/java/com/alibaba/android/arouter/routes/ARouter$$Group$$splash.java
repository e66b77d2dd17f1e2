/*
 * Registers the mutual-aid entrance activity at /splash/splash under group "splash". It is put
 * into ARouter's route map the first time that group is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.entrance.SplashActivity;

import java.util.Map;

/**
 * The routes of group "splash", in the form arouter-compiler gives them: the mutual-aid entrance.
 */
public class ARouter$$Group$$splash implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/splash/splash", SplashActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // No parameter types are recorded, and priority and extra keep the @Route defaults of -1
        // and Integer.MIN_VALUE.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "splash", null, -1, Integer.MIN_VALUE));
    }
}
