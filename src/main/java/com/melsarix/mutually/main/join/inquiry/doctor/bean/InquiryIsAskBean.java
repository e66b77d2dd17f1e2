package com.melsarix.mutually.main.join.inquiry.doctor.bean;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

/**
 * isAsking is a boxed Boolean, so it can be null as well as true or false.
 */
public class InquiryIsAskBean extends BaseBean {
	@c_2(a = "is_asking")
	public Boolean isAsking;
}
