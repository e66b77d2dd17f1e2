/*
 * A list row holding one styled button, built from a ButtonItem. It sets the background, text
 * colour, left icon and click listener, and tags the clickable container with the item so the
 * shared listener can tell which button was pressed.
 */
package com.melsarix.lib.widget.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;

public class CommonButtonHolder extends BaseItemHolder<ButtonItem> {
    @BindView(R.id.button)
    View btnContainer;
    /**
     * The text view id comes from the support design library's R, not the app's, so the layout
     * must use that id.
     */
    @BindView(android.support.design.R.id.text)
    TextView txtText;

    public CommonButtonHolder(Context context) {
        // The row is inflated without a parent, so layout params from the root tag are not applied
        // at this point.
        super(View.inflate(context, R.layout.common_item_button, null));
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(ButtonItem item, ItemAdapter adapter) {
        super.bind(item, adapter);
        btnContainer.setBackgroundResource(item.backgroundRes);
        btnContainer.setOnClickListener(item.listener);
        // The tag is set on the same view that owns the listener, so the View passed to onClick
        // carries the item.
        btnContainer.setTag(item);
        txtText.setText(item.text);
        txtText.setTextColor(item.textColor);
        // The icon goes only on the start side. An iconRes of 0 shows no icon.
        txtText.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
    }
}
