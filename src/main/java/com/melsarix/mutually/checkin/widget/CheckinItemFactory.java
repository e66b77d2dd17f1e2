/*
 * Turns a check-in home row into its holder. The view type is the row's own type field, which each
 * row class sets in its constructor from the constants here, and createHolder picks the holder for
 * that type.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.melsarix.lib.widget.adapter.AdapterItem;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;

/**
 * The holders of the check-in home's rows, by the rows' types.
 */
public class CheckinItemFactory implements ItemAdapter.HolderFactory<AdapterItem> {

    static final int TYPE_CALENDAR = 1;
    static final int TYPE_RANK = 2;
    static final int TYPE_TODAY_STATS = 3;
    static final int TYPE_STATUS = 4;
    static final int TYPE_PERSON = 5;

    @Override
    public int getItemViewType(AdapterItem item) {
        return item.type;
    }

    @Override
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_CALENDAR:
                return new CheckinHeaderHolder(context);
            case TYPE_RANK:
                return new CheckinRankHolder(context);
            case TYPE_TODAY_STATS:
                return new CheckinTodayCountHolder(context);
            case TYPE_STATUS:
                return new CheckinStatusHolder(context);
            // TYPE_PERSON and any type not listed above both get the person-record holder, so a
            // new row type needs its own case.
            default:
                return new CheckinPersonRecordHolder(context);
        }
    }
}
