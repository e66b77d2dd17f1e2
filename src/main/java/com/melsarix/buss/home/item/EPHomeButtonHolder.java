/*
 * Binds a single-button row, copying the bean's text, tag and click listener onto the button. The
 * listener can then read the bean's tag from the clicked view.
 */
package com.melsarix.buss.home.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class EPHomeButtonHolder extends BaseItemHolder<EPHomeButtonBean2> {

    @BindView(R.id.button) Button btnAction;

    public EPHomeButtonHolder(Context context) {
        super(View.inflate(context, R.layout.ep_home_single_button, null));
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(EPHomeButtonBean2 item, ItemAdapter parent) {
        super.bind(item, parent);
        // Tag and listener are reset on every bind, so a recycled holder does not keep the
        // previous item's action.
        btnAction.setTag(item.tag);
        btnAction.setText(item.text);
        btnAction.setOnClickListener(item.clickListener);
    }
}
