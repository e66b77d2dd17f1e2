package com.melsarix.mutually.checkin.widget;

import com.melsarix.lib.widget.adapter.AdapterItem;
import com.melsarix.mutually.checkin.bean.CheckinRankListBean;

import java.util.List;

/**
 * The row of the day's check-in ranking: the top three and the number of surprises.
 */
public class CheckinRank extends AdapterItem {

    public List<CheckinRankListBean> ranks;
    /** How many got a surprise today. */
    public Integer total;
    public String ribbon;
    public String title;

    public CheckinRank(long id) {
        super(id, CheckinItemFactory.TYPE_RANK);
    }
}
