package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.vip.ClubCardDetailActivity;

import java.util.Map;

/**
 * The routes of group "club", in the form arouter-compiler gives them: the mutual-aid club card detail.
 */
public class ARouter$$Group$$club implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/club/card/detail", ClubCardDetailActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "club", null, -1, Integer.MIN_VALUE));
    }
}
