/*
 * Registers the four check-in activities with ARouter. When a path in group "checkin" is first
 * asked for, ARouter calls loadInto with its route map, and each path is put there as an activity
 * route of this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.checkin.CheckinHomeActivity;
import com.melsarix.mutually.checkin.CheckinRuleActivity;
import com.melsarix.mutually.checkin.self.SelfCheckinActivity;
import com.melsarix.mutually.checkin.statistics.CheckinStatisticsActivity;

import java.util.Map;

/**
 * The routes of group "checkin", in the form arouter-compiler gives them: the check-in screens,
 * which the code opens by these paths.
 */
public class ARouter$$Group$$checkin implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/checkin/home", CheckinHomeActivity.class);
        put(atlas, "/checkin/rule", CheckinRuleActivity.class);
        put(atlas, "/checkin/self", SelfCheckinActivity.class);
        put(atlas, "/checkin/statistics", CheckinStatisticsActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // Null records no parameter types, and -1 and Integer.MIN_VALUE are the @Route defaults
        // for priority and extra. Putting a path that is already in the map replaces its entry.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "checkin", null, -1, Integer.MIN_VALUE));
    }
}
