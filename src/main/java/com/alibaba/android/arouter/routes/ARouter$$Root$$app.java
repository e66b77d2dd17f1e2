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
        routes.put("splash", ARouter$$Group$$splash.class);
        routes.put("project", ARouter$$Group$$project.class);
        routes.put("help", ARouter$$Group$$help.class);
        routes.put("checkin", ARouter$$Group$$checkin.class);
        routes.put("msp", ARouter$$Group$$msp.class);
        routes.put("join", ARouter$$Group$$join.class);
        routes.put("pay", ARouter$$Group$$pay.class);
        routes.put("club", ARouter$$Group$$club.class);
        routes.put("setting", ARouter$$Group$$setting.class);
        routes.put("ep", ARouter$$Group$$ep.class);
        routes.put("hfive", ARouter$$Group$$hfive.class);
    }
}
