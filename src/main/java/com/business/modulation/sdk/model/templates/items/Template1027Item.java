/*
 * Gson-mapped record of a date string and a list of sport type strings, each read from the key of
 * the same name.
 */
package com.business.modulation.sdk.model.templates.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Template1027Item {
    @SerializedName("date")
    public String date; //日期
    @SerializedName("sportType")
    public List<String> sportType; //运动类型
}
