/*
 * A Gson data class for a project detail: a type string, a list of ProjectDetailListNewBean
 * entries and a policy string. Each field is mapped to a JSON key by @SerializedName and marked
 * with @Expose.
 */
package com.melsarix.mutually.project.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class ProjectDetailNewBean extends BaseBean {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("list")
    private List<ProjectDetailListNewBean> list = null;
    @Expose
    @SerializedName("policy")
    private String policy;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ProjectDetailListNewBean> getList() {
        return list;
    }

    public void setList(List<ProjectDetailListNewBean> list) {
        this.list = list;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
