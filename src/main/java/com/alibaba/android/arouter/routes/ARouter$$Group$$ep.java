/*
 * Registers nine enterprise-module activities under group "ep". loadInto passes each path and
 * class to put, which builds the same kind of activity RouteMeta for all of them in the map
 * ARouter passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.buss.account.EPForgotPasswordActivity;
import com.melsarix.buss.account.EPJoinedActivity;
import com.melsarix.buss.account.EPLoginActivity;
import com.melsarix.buss.account.EPUpdatePasswordActivity;
import com.melsarix.buss.employee.EPEmployeeListActivity;
import com.melsarix.buss.ep_account.EPAccountActivity;
import com.melsarix.buss.invitation.EPInvitationActivity;
import com.melsarix.buss.join.EPJoinActivity;
import com.melsarix.buss.recharge.EPRechargeActivity;

import java.util.Map;

/**
 * The routes of group "ep", in the form arouter-compiler gives them: the enterprise module's
 * screens (login and invitation have no caller path in the code and get their own).
 */
public class ARouter$$Group$$ep implements IRouteGroup {
    /**
     * Every path here starts with /ep, which matches the group name that put stores, so the root
     * reaches this class for any of them.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/ep/login", EPLoginActivity.class);
        put(atlas, "/ep/pwd/forgot", EPForgotPasswordActivity.class);
        put(atlas, "/ep/pwd/update", EPUpdatePasswordActivity.class);
        put(atlas, "/ep/join", EPJoinActivity.class);
        put(atlas, "/ep/joined", EPJoinedActivity.class);
        put(atlas, "/ep/employee/list", EPEmployeeListActivity.class);
        put(atlas, "/ep/account", EPAccountActivity.class);
        put(atlas, "/ep/recharge", EPRechargeActivity.class);
        put(atlas, "/ep/invitation", EPInvitationActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // The group "ep" is fixed here and not read from the path, so a path with another first
        // segment would still be stored under "ep". The null and the two numbers mean no parameter
        // types, priority -1 and extra Integer.MIN_VALUE.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "ep", null, -1, Integer.MIN_VALUE));
    }
}
