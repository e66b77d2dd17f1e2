package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route root, in the form arouter-compiler gives it (the processor is not run in this
 * build): each route group by the first segment of its paths.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("main", ARouter$$Group$$main.class);
        routes.put("health", ARouter$$Group$$health.class);
    }
}
