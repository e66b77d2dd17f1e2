/*
 * Registers two project detail activities under group "project", the general one and the MSP one.
 * They go into ARouter's route map on the first use of the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.plan.msp.project.MSPProjectDetailActivity;
import com.melsarix.mutually.project.ProjectDetailActivity;

import java.util.Map;

/**
 * The routes of group "project", in the form arouter-compiler gives them: the mutual-aid project screens.
 */
public class ARouter$$Group$$project implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/project/detail", ProjectDetailActivity.class);
        // This path extends /project/detail only as text. It is a separate key and opens
        // MSPProjectDetailActivity.
        put(atlas, "/project/detail/msp", MSPProjectDetailActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "project", null, -1, Integer.MIN_VALUE));
    }
}
