/*
 * Shows one share option as a grid cell, with the option's icon and label. A tap on the cell goes
 * to the option's own listener, and the option is stored as the view tag so that listener can get
 * it back through getTag().
 */
package com.melsarix.lib.share;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class ShareUnitHolder extends BaseItemHolder<ShareUnit> {
    @BindView(R.id.icon)
    ImageView imgIcon;
    @BindView(R.id.label)
    TextView txtLabel;

    @Override
    protected void bind(ShareUnit item, ItemAdapter adapter) {
        super.bind(item, adapter);
        imgIcon.setImageResource(item.icon);
        txtLabel.setText(item.label);
        // The tag is set before the listener so the listener can read it on any click.
        itemView.setTag(item);
        itemView.setOnClickListener(item.listener);
    }

    protected ShareUnitHolder() {
        super(null);
    }
}
