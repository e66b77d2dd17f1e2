/*
 * Renders an advantage group as a full-width row: a title and subtitle that disappear when empty,
 * and a container filled with the views of the group's view units. The constructor fixes the row
 * height from the screen width, and each bind rebuilds the container from scratch.
 */
package com.melsarix.buss.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.unit.ViewUnit;
import com.melsarix.mutually.R;

public class EPHomeAdvantageHolder extends BaseItemHolder<AdvantageGroupItem> {

    @BindView(android.support.design.R.id.title) TextView txtTitle;
    @BindView(R.id.subtitle) TextView txtSubtitle;
    @BindView(R.id.container) LinearLayout container;

    public EPHomeAdvantageHolder(Context context) {
        super(View.inflate(context, R.layout.ep_home_advantage, null));
        ButterKnife.bind(this, itemView);
        // The height is 600/1125 of the screen width; for example, a 1080-pixel screen gives 1080
        // * 600 / 1125 = 576 pixels, and integer division drops any fraction.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = width * 600 / 1125;
        setItemSize(width, height);
    }

    @Override
    protected void bind(AdvantageGroupItem item, ItemAdapter parent) {
        super.bind(item, parent);
        txtTitle.setText(item.title);
        txtTitle.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);

        txtSubtitle.setText(item.subtitle);
        txtSubtitle.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);

        // Holding the list's monitor keeps out other code that synchronizes on the same list while
        // the container is rebuilt.
        synchronized (item.items) {
            // Old children are removed first, so a recycled holder does not stack views from a
            // previous item.
            container.removeAllViews();

            // only view units are added, other entries are skipped
            for (Object obj : item.items) {
                if (obj instanceof ViewUnit) {
                    ViewUnit holder = (ViewUnit) obj;
                    container.addView(holder.getView(), holder.getLayoutParams());
                }
            }
        }
    }

}
