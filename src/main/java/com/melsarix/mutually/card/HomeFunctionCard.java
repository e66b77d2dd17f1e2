package com.melsarix.mutually.card;

import com.b.a.a.c_2;

/**
 * 首页功能入口卡片
 */
public class HomeFunctionCard extends BaseCard {

	public String title;
	public String url;
	public String icon;
	public String policy;
	@c_2(a = "sub_title")
	public String subTitle;
	@c_2(a = "sub_icon")
	public String subIcon;

	public HomeFunctionCard() {
		// Sort value 30, between HomeNumberCard at 20 and the plan cards at 40.
		sort = 30;
	}
}
