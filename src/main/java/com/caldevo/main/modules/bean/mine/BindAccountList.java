/*
 * Gson model grouping bound third-party accounts by provider, with one ThreadAccountBean list for
 * each of three JSON keys. A list stays null when its key is absent.
 */
package com.caldevo.main.modules.bean.mine;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 已绑定的第三方账号信息
 */
public class BindAccountList {
    @SerializedName("wechat")
    public ArrayList<ThreadAccountBean> wechat;
    @SerializedName("qq")
    public ArrayList<ThreadAccountBean> qq;
    @SerializedName("weibo")
    public ArrayList<ThreadAccountBean> weibo;
}
