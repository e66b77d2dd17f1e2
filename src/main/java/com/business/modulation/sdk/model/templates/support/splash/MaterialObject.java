/*
 * Gson model for one splash material entry, mapping the action, desc and download_url JSON keys.
 */
package com.business.modulation.sdk.model.templates.support.splash;

import com.google.gson.annotations.SerializedName;

public class MaterialObject {
    @SerializedName("action")
    public String action;

    @SerializedName("desc")
    public String desc;

    @SerializedName("download_url")
    public String download_url;
}
