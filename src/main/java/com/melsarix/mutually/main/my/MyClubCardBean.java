/*
 * Payload holding one plan card and the member cards shown beneath it.
 */
package com.melsarix.mutually.main.my;

import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.MyClubCardMemberCard;
import com.melsarix.mutually.card.MyClubCardPlanCard;

import java.util.List;

public class MyClubCardBean extends BaseBean {
    public MyClubCardPlanCard plan;
    public List<MyClubCardMemberCard> members;
}
