/*
 * Gson-parsed function-bar entry: an icon, a title, their sub_icon and sub_title variants, a
 * policy string and a URL.
 */
package com.melsarix.mutually.main.newJoin;

import com.google.gson.annotations.SerializedName;

import com.melsarix.mutually.base.BaseBean;

public class HomeFunctionBean extends BaseBean {
    public String icon;
    public String title;
    @SerializedName("sub_icon")
    public String subIcon;
    @SerializedName("sub_title")
    public String subTitle;
    public String policy;
    public String url;
}
