/*
 * Shows one check-in status item. The constructor inflates the status layout and binds its icon
 * and title views, and bindData copies the item's title text and icon resource id into them.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.mutually.R;

public class CheckinStatusHolder extends ItemHolder<CheckinStatus> {

    @BindView(R.id.icon)
    ImageView imgIcon;
    @BindView(R.id.title)
    TextView txtTitle;

    public CheckinStatusHolder(Context context) {
        super(View.inflate(context, R.layout.checkin_home_status, null));
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindData(CheckinStatus data, ItemAdapter adapter) {
        super.bindData(data, adapter);
        txtTitle.setText(data.title);
        // iconRes is used directly as a drawable resource id.
        imgIcon.setImageResource(data.iconRes);
    }
}
