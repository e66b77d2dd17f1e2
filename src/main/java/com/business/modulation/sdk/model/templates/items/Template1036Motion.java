/*
 * Gson-mapped record describing one exercise entry: its name, picture, type and type code, feel,
 * strength, list of methods, and target heart rate. Every annotation uses the field's own name as
 * the JSON key. Time, energy and heart rate arrive as strings, each paired with a separate unit
 * string.
 */
package com.business.modulation.sdk.model.templates.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Template1036Motion {
    @SerializedName("sportName")
    public String sportName; //运动名
    @SerializedName("sportPicture")
    public String sportPicture; //运动图片地址
    @SerializedName("sportTime")
    public String sportTime; //时间
    @SerializedName("sportTimeUnit")
    public String sportTimeUnit; //单位

    @SerializedName("sportEnergy")
    public String sportEnergy; //千卡
    @SerializedName("sportEnergyUnit")
    public String sportEnergyUnit; //千卡单位

    @SerializedName("sportType")
    public String sportType; //运动类型

    @SerializedName("sportFeel")
    public String sportFeel; //运动感受
    @SerializedName("sportMethodArray")
    public List<String> sportMethodArray; //运动方式
    @SerializedName("sportTypeCode")
    public String sportTypeCode; //运动类型编码
    @SerializedName("sportStrength")
    public String sportStrength; //运动强度
    @SerializedName("targetHeartRate")
    public String targetHeartRate; //目标心率
    @SerializedName("targetHeartUnit")
    public String targetHeartUnit; //单位
}
