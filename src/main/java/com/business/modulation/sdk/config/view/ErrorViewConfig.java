/*
 * Gson-mapped settings for the error view: an image URL, description text, and a button's text and
 * action, each possibly null.
 */
package com.business.modulation.sdk.config.view;

import com.google.gson.annotations.SerializedName;

public class ErrorViewConfig {
    @SerializedName("image")
    public String imageUrl;

    @SerializedName("desc")
    public String description;

    @SerializedName("btnText")
    public String buttonText;

    @SerializedName("btnAction")
    public String buttonAction;
}
