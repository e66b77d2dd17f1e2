package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.business.route.HealthRoutes;
import com.caldevo.health.HealthDemoActivity;

import java.util.Map;

/**
 * The routes of group "health", in the form arouter-compiler gives them for the @Route screens.
 */
public class ARouter$$Group$$health implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        String path = HealthRoutes.HealthPaths.HEALTH_DEMO_PATH;
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, HealthDemoActivity.class, path, "health",
                null, -1, Integer.MIN_VALUE));
    }
}
