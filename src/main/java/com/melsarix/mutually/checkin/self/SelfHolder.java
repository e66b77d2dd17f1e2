/*
 * Holds the views, strings, colour and sizes for one check-in "self" list item that shows a
 * SelfItemBean. SelfHolder_ViewBinding fills every annotated field from a source view and its
 * resources. bindView hands the item and adapter straight to ItemHolder.
 */
package com.melsarix.mutually.checkin.self;

import android.support.annotation.ColorInt;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class SelfHolder extends ItemHolder<SelfItemBean> {
    @BindString(R.string.checkin_self_times_template)
    String templateTimes;

    @BindString(R.string.checkin_self_amounts_template)
    String templateAmounts;

    @BindString(R.string.checkin_self_description_template)
    String templateDescription;

    /**
     * Separate from templateDescription; the two strings are loaded from different resource ids.
     */
    @BindString(R.string.checkin_self_description_uncheckin)
    String uncheckinDescription;

    /**
     * Resolved against the source context's theme when the binding is built.
     */
    @ColorInt
    @BindColor(R.color.text_grey)
    int colorTextHint;

    /**
     * Both spacing fields are whole pixels from getDimensionPixelSize.
     */
    @BindDimen(R.dimen.space_normal)
    int spaceNormal;

    @BindDimen(R.dimen.space_micro)
    int spaceMicro;

    @BindView(R.id.nickname)
    TextView txtNickname;
    @BindView(R.id.avatar)
    QSCImageView imgAvatar;

    @BindView(R.id.times)
    TextView txtTimes;
    @BindView(R.id.amounts)
    TextView txtAmounts;

    @BindView(R.id.settlement)
    Button btnSettlement;

    @BindView(R.id.indicator)
    TextView txtIndicator;
    @BindView(R.id.previous)
    View btnMonthPrevious;
    @BindView(R.id.next)
    View btnMonthNext;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.description)
    TextView txtDescription;

    /**
     * Null is passed as the item view, so the view fields come only from a binding made over some
     * other source view.
     */
    protected SelfHolder() {
        super(null);
    }


    @Override
    protected void bindView(SelfItemBean item, ItemAdapter adapter) {
        super.bindView(item, adapter);
    }
}
