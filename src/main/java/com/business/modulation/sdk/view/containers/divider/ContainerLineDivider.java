/*
 * A LinearLayout that inflates a thin line divider and hides or shows it from a TemplateBase's
 * last-index and bottom-divider flags, so the line and the bottom divider are never shown
 * together.
 */
package com.business.modulation.sdk.view.containers.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;

public class ContainerLineDivider extends LinearLayout{

	public ContainerLineDivider(Context context) {
		super(context);

		initview(context);
	}

	public ContainerLineDivider(Context context, AttributeSet attrs) {
		super(context, attrs);

		initview(context);
	}

	public ContainerLineDivider(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initview(context);
	}

	private void initview(Context context) {

		inflate(context, R.layout.container_line_divider, this);
	}

	/**
	 * Shown only when the item is not the last one and has no bottom divider.
	 * */
	public void update(TemplateBase templateBase) {
        if (templateBase != null) {
            // The condition reduces to last || bottondivider: last false and bottondivider true
            // gives GONE, both false gives VISIBLE; a null template leaves visibility unchanged.
            setVisibility(templateBase.local_runtime_last_index || (!templateBase.local_runtime_last_index && templateBase.bottondivider) ? View.GONE : View.VISIBLE);
		}
	}

}
