/*
 * Registers the six MSP plan activities under group "msp": join list, member adding, health
 * notice, payment, recharge and payment result. Each goes through put into the route map ARouter
 * fills when the group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.plan.msp.add.list.MSPAddListActivity;
import com.melsarix.mutually.plan.msp.add.member.MSPAddMemberActivity;
import com.melsarix.mutually.plan.msp.inform.MSPHealthyInformActivity;
import com.melsarix.mutually.plan.msp.pay.MSPPayPlanActivity;
import com.melsarix.mutually.plan.msp.recharge.MSPPayRechargeActivity;
import com.melsarix.mutually.plan.msp.result.MSPPayResultActivity;

import java.util.Map;

/**
 * The routes of group "msp", in the form arouter-compiler gives them: the MSP plan screens.
 */
public class ARouter$$Group$$msp implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The paths use underscores rather than more slashes, so each screen sits one level below
        // /msp.
        put(atlas, "/msp/join_list", MSPAddListActivity.class);
        put(atlas, "/msp/add_member", MSPAddMemberActivity.class);
        put(atlas, "/msp/healthy_inform", MSPHealthyInformActivity.class);
        put(atlas, "/msp/pay_plan", MSPPayPlanActivity.class);
        put(atlas, "/msp/recharge", MSPPayRechargeActivity.class);
        put(atlas, "/msp/pay_result", MSPPayResultActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // Each entry is an activity route of group "msp" with no parameter types and the @Route
        // default priority and extra.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "msp", null, -1, Integer.MIN_VALUE));
    }
}
