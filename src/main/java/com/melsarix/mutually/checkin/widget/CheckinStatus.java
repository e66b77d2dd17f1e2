package com.melsarix.mutually.checkin.widget;

import com.melsarix.lib.widget.adapter.AdapterItem;

/**
 * The row of today's check-in status: an icon, a title and the time it was built.
 */
public class CheckinStatus extends AdapterItem {

    public int iconRes;
    public String title;
    public String time;

    public CheckinStatus(long id) {
        super(id, CheckinItemFactory.TYPE_STATUS);
    }
}
