/*
 * Represents one user row that can be selected in a list. Gson maps the annotated fields from JSON
 * keys, and a local selection flag is carried alongside them.
 */
package com.melsarix.buss.employee.fragment.has.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.buss.employee.fragment.wait.bean.EPUserListBean;
import com.melsarix.mutually.base.BaseBean;

/**
 * A user row that can be ticked. isChoose has no @SerializedName annotation, unlike every other field.
 */
public class EPChooseUserListBean extends BaseBean {
    /**
     * Selection flag for the row. The boolean constructor sets it, and the copy constructor always
     * starts it unticked.
     */
    public boolean isChoose;

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("sex")
    public String sex;
    @SerializedName("relationName")
    public String relationName;
    @SerializedName("staffName")
    public String staffName;
    @SerializedName("planName")
    public String planName;
    @SerializedName("stateName")
    public String stateName;
    @SerializedName("startedTime")
    public String startedTime;
    @SerializedName("balance")
    public String balance;

    public EPChooseUserListBean() {
    }

    public EPChooseUserListBean(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Copies each user field from an EPUserListBean one by one. Later reassignments on the source
     * bean do not reach this one.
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
