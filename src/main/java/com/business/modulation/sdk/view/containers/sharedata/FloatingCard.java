/*
 * Gson model for a floating card, holding image and action strings read from the JSON keys of the
 * same names.
 */
package com.business.modulation.sdk.view.containers.sharedata;

import com.google.gson.annotations.SerializedName;

public class FloatingCard {

    @SerializedName("image")
    public String image;
    @SerializedName("action")
    public String action;
}
