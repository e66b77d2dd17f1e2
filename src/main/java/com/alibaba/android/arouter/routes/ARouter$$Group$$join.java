/*
 * Registers eight activities under group "join": two plan screens and the inquiry chain of
 * department, department list, doctor, quiz, chat and history. loadInto adds each one through put,
 * which fixes the type, the group and the default priority and extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melsarix.mutually.main.join.inquiry.chat.InquiryChatActivity;
import com.melsarix.mutually.main.join.inquiry.department.InquiryDepartmentActivity;
import com.melsarix.mutually.main.join.inquiry.doctor.InquiryDoctorActivity;
import com.melsarix.mutually.main.join.inquiry.history.InquiryDoctorHistpryActivity;
import com.melsarix.mutually.main.join.inquiry.list.InquiryDepartmentListActivity;
import com.melsarix.mutually.main.join.inquiry.quiz.InquiryQuizActivity;

import java.util.Map;

/**
 * The routes of group "join", in the form arouter-compiler gives them: the join screens (the online doctor's among them).
 */
public class ARouter$$Group$$join implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/join/plan", com.melsarix.mutually.join.NewJoinPlanActivity.class);
        put(atlas, "/join/members", com.melsarix.mutually.join.JoinPlanActivity.class);
        // These paths nest only as text. Each one is its own map key and opens only its own
        // activity, so /join/inquiry/doctor/quiz does not start /join/inquiry/doctor first.
        put(atlas, "/join/inquiry/department", InquiryDepartmentActivity.class);
        put(atlas, "/join/inquiry/department/list", InquiryDepartmentListActivity.class);
        put(atlas, "/join/inquiry/doctor", InquiryDoctorActivity.class);
        put(atlas, "/join/inquiry/doctor/quiz", InquiryQuizActivity.class);
        put(atlas, "/join/inquiry/doctor/quiz/chat", InquiryChatActivity.class);
        put(atlas, "/join/inquiry/doctor/quiz/history", InquiryDoctorHistpryActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // Every route here is stored with group "join". A path with the same text as an earlier
        // one replaces it in the map.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "join", null, -1, Integer.MIN_VALUE));
    }
}
