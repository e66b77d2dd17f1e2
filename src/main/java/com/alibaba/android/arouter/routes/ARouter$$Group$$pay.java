package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.pay.plan.PayPlanActivity;
import com.melsarix.mutually.pay.result.PayResultActivity;

import java.util.Map;

/**
 * The routes of group "pay", in the form arouter-compiler gives them: the mutual-aid plan payment and its result.
 */
public class ARouter$$Group$$pay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/pay/plan", PayPlanActivity.class);
        put(atlas, "/pay/result", PayResultActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "pay", null, -1, Integer.MIN_VALUE));
    }
}
