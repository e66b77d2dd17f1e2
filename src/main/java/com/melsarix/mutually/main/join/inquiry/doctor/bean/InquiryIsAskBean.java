/*
 * A JSON bean whose isAsking flag comes from the key is_asking. It stays null when that key is
 * absent.
 */
package com.melsarix.mutually.main.join.inquiry.doctor.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class InquiryIsAskBean extends BaseBean {
	@SerializedName("is_asking")
	public Boolean isAsking;
}
