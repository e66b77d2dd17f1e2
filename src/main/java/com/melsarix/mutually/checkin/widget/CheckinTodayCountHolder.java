/*
 * Shows today's check-in tally as one line of text. The constructor inflates the statistics
 * layout, binds the count view and the template string, and gives the item full width and the
 * item_height_normal height. bindData then fills the template's two placeholders from the stats.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class CheckinTodayCountHolder extends BaseItemHolder<CheckinTodayStats>{

    @BindView(R.id.count)
    TextView txtCount;
    @BindString(R.string.checkin_home_today_record_template)
    String templateCount;

    public CheckinTodayCountHolder(Context context) {
        super(View.inflate(context, R.layout.checkin_list_today_statistics, null));
        ButterKnife.bind(this, itemView);
        // getDimensionPixelSize turns the dimension into whole pixels for the item height.
        setItemSize(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().
                getDimensionPixelSize(R.dimen.item_height_normal));
    }

    @Override
    protected void bindData(CheckinTodayStats data, ItemAdapter adapter) {
        super.bindData(data, adapter);
        // $1 takes today's succeeded check-ins and $2 the failed ones. Both are plain numbers, so
        // the first replacement can never insert a placeholder for the second.
        String text = templateCount.replace("$1", String.valueOf(data.succeedCount))
                .replace("$2", String.valueOf(data.failedCount));
        txtCount.setText(text);
    }
}
