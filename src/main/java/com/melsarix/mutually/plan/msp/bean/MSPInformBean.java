/*
 * Holds the health notice the MSP API returns; MSPHealthyInformPresenter puts these four fields
 * into one head card.
 */
package com.melsarix.mutually.plan.msp.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * The health notice of a plan.
 */
public class MSPInformBean extends BaseBean {
    public String image;
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    public String content;
}
