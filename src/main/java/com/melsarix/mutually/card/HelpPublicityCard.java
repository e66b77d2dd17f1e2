/*
 * Plain data holder filled by Gson; three snake_case JSON keys map to camelCase fields through
 * @SerializedName, and the rest map by name.
 */
package com.melsarix.mutually.card;

import com.google.gson.annotations.SerializedName;

/**
 * 公示卡片
 */
public class HelpPublicityCard extends BaseCard {

	public String id;
	public String avatar;
	@SerializedName("event_name")
	public String eventName;
	@SerializedName("publicity_date")
	public String publicityDate;
	@SerializedName("bg_img")
	public String bgImg;
	public String name;

}
