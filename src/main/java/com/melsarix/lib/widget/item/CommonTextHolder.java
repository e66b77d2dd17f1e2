/*
 * A list row that shows the text of a TextItem with that item's gravity.
 */
package com.melsarix.lib.widget.item;

import android.content.Context;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;

public class CommonTextHolder extends BaseItemHolder<TextItem> {
    /**
     * R here is the design library's R because of the import, so this id is that library's text
     * id.
     */
    @BindView(R.id.text)
    TextView txtText;

    public CommonTextHolder(Context context) {
        // The layout comes from the app's own resources and needs the full name, because the short
        // name R points to the design library.
        super(View.inflate(context, com.melsarix.mutually.R.layout.common_item_text, null));
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(TextItem item, ItemAdapter adapter) {
        super.bind(item, adapter);
        txtText.setText(item.text);
        // Gravity is set on each bind because rows are reused, so a value left from a previous
        // item would otherwise remain.
        txtText.setGravity(item.gravity);
    }
}
