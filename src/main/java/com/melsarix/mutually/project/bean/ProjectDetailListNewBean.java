/*
 * Holds one item's title, content, image and policy, each read by Gson from the JSON key of the
 * same name.
 */
package com.melsarix.mutually.project.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * One item of a ProjectDetailNewBean group.
 */
public class ProjectDetailListNewBean extends BaseBean {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("image")
    public String image;
    @SerializedName("policy")
    public String policy;
}
