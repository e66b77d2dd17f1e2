package com.melsarix.mutually.card;

import com.b.a.a.c_2;

/**
 * 公示卡片
 */
public class HelpPublicityCard extends BaseCard {

	/**
	 * No Parcel code in this class writes or reads these fields.
	 */
	public String id;
	public String avatar;
	@c_2(a = "event_name")
	public String eventName;
	@c_2(a = "publicity_date")
	public String publicityDate;
	@c_2(a = "bg_img")
	public String bgImg;
	public String name;

}
