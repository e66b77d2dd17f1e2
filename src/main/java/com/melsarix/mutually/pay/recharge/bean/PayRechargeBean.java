/*
 * Holds a recharge response: a plan, a member and a list of services, each a public field with a
 * plain getter and setter. Plan and Member are inner classes with no members, so they carry no
 * data of their own.
 */
package com.melsarix.mutually.pay.recharge.bean;

import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class PayRechargeBean extends BaseBean {

    public Plan plan;
    public Member member;
    public List<Object> services;

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    public void setServices(List<Object> services) {
        this.services = services;
    }

    public List<Object> getServices() {
        return services;
    }

    public class Plan {
    }

    public class Member {
    }
}
