/*
 * Gson-filled entry with title, link, icon and subtitle fields; Gson uses the no-arg constructor,
 * so parsed cards get sort 30.
 */
package com.melsarix.mutually.card;

import com.google.gson.annotations.SerializedName;

/**
 * 首页功能入口卡片
 */
public class HomeFunctionCard extends BaseCard {

	public String title;
	public String url;
	public String icon;
	public String policy;
	@SerializedName("sub_title")
	public String subTitle;
	@SerializedName("sub_icon")
	public String subIcon;

	public HomeFunctionCard() {
		sort = 30;
	}
}
