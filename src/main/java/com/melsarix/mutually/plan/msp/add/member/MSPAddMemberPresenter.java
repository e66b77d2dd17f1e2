package com.melsarix.mutually.plan.msp.add.member;

import android.content.Intent;

import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.mutually.project.PlanType;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.util.Calendar;

/**
 * The member form: the plan a member's age (from the ID number) allows, and the two clauses
 * (the "agreement_url" mutual clause, the "privacy_url" health clause).
 */
public class MSPAddMemberPresenter {

    private final MSPAddMemberActivity view;
    private String privacyUrl;
    private String agreementUrl;
    private PlanType plan = PlanType.NONE;

    public MSPAddMemberPresenter(MSPAddMemberActivity view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        privacyUrl = intent.getStringExtra(RouteParams.KEY_PRIVACY_URL);
        agreementUrl = intent.getStringExtra(RouteParams.KEY_AGREEMENT_URL);
    }

    public PlanType getPlan() {
        return plan;
    }

    /**
     * The plan for the age on a valid ID number (birth date at 7-14): under 18 the children's plan,
     * to 50 the adults', to 65 the elders'; older ones the plan open to every member.
     */
    public String getPlanType(String idCard) {
        plan = PlanType.NONE;
        if (!ValidatorUtil.isIdCard(idCard)) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(idCard.substring(6, 10));
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        if (age < 18) {
            plan = PlanType.CHILD;
            return "少儿互助计划";
        } else if (age <= 50) {
            plan = PlanType.LOVE;
            return "中青年互助计划";
        } else if (age <= 65) {
            plan = PlanType.OLD;
            return "中老年互助计划";
        }
        return "综合互助计划";
    }

    /** 1 opens the mutual clause, 0 the health clause. */
    public void openClause(int which) {
        Router.openUrl(view.getActivity(), which == 1 ? agreementUrl : privacyUrl, false);
    }

    public void destroy() {
    }
}
