package com.melsarix.mutually.checkin.widget;

import com.melsarix.lib.widget.adapter.AdapterItem;

/**
 * The row of one user's check-in: avatar, title, subtitle and the check-in time.
 */
public class PersonItem extends AdapterItem {

    public String avatarUrl;
    public String title;
    public String subtitle;
    public String time;

    public PersonItem(long id) {
        super(id, CheckinItemFactory.TYPE_PERSON);
    }
}
