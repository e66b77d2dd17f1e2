/*
 * Shows a group header row with a title and subtitle, hiding each text view when its value is
 * empty. The row size is set in initItemSize rather than in the constructor, using -1 as the width
 * and a fixed height from a dimension resource.
 */
package com.melsarix.buss.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class EPHomeGroupHolder extends BaseItemHolder<EPHomeGroupBean> {

    @BindView(android.support.design.R.id.title) TextView txtTitle;
    @BindView(R.id.subtitle) TextView txtSubtitle;

    public EPHomeGroupHolder(Context context) {
        super(View.inflate(context, R.layout.ep_home_item_group, null));
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void initItemSize() {
        // Unlike the banner and advantage rows, this height comes from a resource and does not
        // scale with screen width.
        setItemSize(-1, itemView.getResources().getDimensionPixelSize(R.dimen.ep_home_group_height));
    }

    @Override
    protected void bind(EPHomeGroupBean item, ItemAdapter parent) {
        super.bind(item, parent);
        txtTitle.setText(item.title);
        // TextUtils.isEmpty treats null and "" alike, so either value hides the view with GONE,
        // which takes up no space.
        txtTitle.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        txtSubtitle.setText(item.subtitle);
        txtSubtitle.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
    }
}
