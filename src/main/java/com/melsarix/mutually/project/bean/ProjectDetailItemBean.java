package com.melsarix.mutually.project.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * One item of a project detail card group; which fields are set depends on the group's type.
 */
public class ProjectDetailItemBean extends BaseBean {
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("content")
    public String content;
    @SerializedName("image")
    public String image;
    @SerializedName("bg_image")
    public String bgImage;
    @SerializedName("name")
    public String name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("money")
    public String money;
    @SerializedName("event")
    public String event;
    @SerializedName("share_money")
    public String shareMoney;
    @SerializedName("policy")
    public String policy;
}
