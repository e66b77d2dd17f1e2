package com.melsarix.buss.employee.fragment.has.bean;

import com.b.a.a.c_2;
import com.melsarix.buss.employee.fragment.wait.bean.EPUserListBean;
import com.melsarix.mutually.base.BaseBean;

/**
 * A user row that can be ticked. isChoose has no c_2 annotation, unlike every other field.
 */
public class EPChooseUserListBean extends BaseBean {
    public boolean isChoose;

    @c_2(a = "id")
    public Integer id;
    @c_2(a = "name")
    public String name;
    @c_2(a = "phone")
    public String phone;
    @c_2(a = "idcard")
    public String idcard;
    @c_2(a = "sex")
    public String sex;
    @c_2(a = "relationName")
    public String relationName;
    @c_2(a = "staffName")
    public String staffName;
    @c_2(a = "planName")
    public String planName;
    @c_2(a = "stateName")
    public String stateName;
    @c_2(a = "startedTime")
    public String startedTime;
    @c_2(a = "balance")
    public String balance;

    public EPChooseUserListBean() {
    }

    /**
     * Sets only the tick flag; every data field stays null.
     */
    public EPChooseUserListBean(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Copies every field from bean, which must not be null. The copy always starts unticked.
     */
    public EPChooseUserListBean(EPUserListBean bean) {
        this.id = bean.id;
        this.name = bean.name;
        this.phone = bean.phone;
        this.idcard = bean.idcard;
        this.sex = bean.sex;
        this.relationName = bean.relationName;
        this.staffName = bean.staffName;
        this.planName = bean.planName;
        this.stateName = bean.stateName;
        this.startedTime = bean.startedTime;
        this.balance = bean.balance;
        this.isChoose = false;
    }
}
