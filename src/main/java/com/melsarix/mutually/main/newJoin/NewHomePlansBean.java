/*
 * Holds one plan shown on the home screen as Gson reads it from JSON, with a price and a join
 * count alongside text and image fields.
 */
package com.melsarix.mutually.main.newJoin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class NewHomePlansBean extends BaseBean {
    //是否是百万互助
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MILLION = 1;
    @Expose
    @SerializedName("uuid")
    public String uuid;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("s_image")
    public String sImage;
    @Expose
    @SerializedName("intro")
    public String intro;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("join_totally")
    public Integer joinTotally;
    @Expose
    @SerializedName("intro_list")
    public List<String> introList = null;
    @SerializedName("new_icon")
    public String newIcon;
    public int type;
}
