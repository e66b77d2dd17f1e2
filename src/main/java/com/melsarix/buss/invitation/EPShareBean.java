package com.melsarix.buss.invitation;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * The company's invitation: the link employees join through and its share texts.
 */
public class EPShareBean extends BaseBean {

    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("url")
    public String url;
    @SerializedName("image")
    public String image;
}
