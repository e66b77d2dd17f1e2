package com.melsarix.mutually.main.newJoin;

import com.b.a.a.c_2;

import com.melsarix.mutually.base.BaseBean;

/**
 * One entry of the member card's icons bar, as held by NewJoinPlanBean.CardBean.iconsBar.
 */
public class HomeFunctionBean extends BaseBean {
    public String icon;
    public String title;
    @c_2(a = "sub_icon")
    public String subIcon;
    @c_2(a = "sub_title")
    public String subTitle;
    public String policy;
    public String url;
}
