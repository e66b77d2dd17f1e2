/*
 * Project introduction data filled by Gson, with sub_title mapped onto subTitle.
 */
package com.melsarix.mutually.card;

import com.google.gson.annotations.SerializedName;

/**
 * 项目简介
 *
 */
public class ProjectDetailIntroCard extends BaseCard {
    public String title;
    public String image;
    public String policy;
    @SerializedName("sub_title")
    public String subTitle;

}
