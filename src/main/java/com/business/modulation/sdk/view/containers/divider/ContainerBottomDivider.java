/*
 * A LinearLayout that inflates a bottom-divider layout holding three alternative child views and,
 * from a TemplateBase, either hides itself or shows exactly one of those children chosen by
 * dividerType. Callers must call init with a non-null template before update, because update uses
 * the child references that only init fills in. The static helpers set visibility from outside:
 * one for a header container, one that applies a given value.
 */
package com.business.modulation.sdk.view.containers.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;

public class ContainerBottomDivider extends LinearLayout{

    private View mType1View;
    private View mType2View;
    private View mType3View;

	public ContainerBottomDivider(Context context) {
		super(context);

		initview(context);
	}

	public ContainerBottomDivider(Context context, AttributeSet attrs) {
		super(context, attrs);

		initview(context);
	}

	public ContainerBottomDivider(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initview(context);
	}

	private void initview(Context context) {

		inflate(context, R.layout.container_bottom_divider, this);
	}

    /**
     * The child lookups happen only here and only for a non-null base, so update depends on this
     * having run first.
     */
    public void init(TemplateBase base) {
        if (base != null) {
            mType1View = findViewById(R.id.type1);
            mType2View = findViewById(R.id.type2);
            mType3View = findViewById(R.id.type3);
        }
    }

	public void update(TemplateBase templateBase) {
        if (templateBase != null) {
            // When bottondivider is false the whole divider becomes GONE and the children keep
            // whatever visibility they had.
            setVisibility(templateBase.bottondivider ? View.VISIBLE : View.GONE);
            if (templateBase.bottondivider) {
                // dividerType 0, 1 and 2 each show one child and hide the other two; any other
                // value leaves the children as they were.
                if (templateBase.dividerType == 0) {
                    mType1View.setVisibility(View.VISIBLE);
                    mType2View.setVisibility(View.GONE);
                    mType3View.setVisibility(View.GONE);
                } else if (templateBase.dividerType == 1) {
                    mType1View.setVisibility(View.GONE);
                    mType2View.setVisibility(View.VISIBLE);
                    mType3View.setVisibility(View.GONE);
                } else if (templateBase.dividerType == 2) {
                    mType1View.setVisibility(View.GONE);
                    mType2View.setVisibility(View.GONE);
                    mType3View.setVisibility(View.VISIBLE);
                }
            }
		}
	}

	public static void updateHeadContainer(ContainerBottomDivider view, TemplateBase templateBase) {
        if (templateBase != null) {
            // Visible only for a template that is not first and has a bottom divider, e.g. first
            // index with bottondivider true gives GONE; a null template leaves visibility
            // unchanged.
            view.setVisibility((!templateBase.local_runtime_first_index && templateBase.bottondivider) ? View.VISIBLE : View.GONE);
        }
	}

	/**
	 * A null view is ignored, so callers need not check it.
	 */
	public static void updateVisibility(ContainerBottomDivider view, int visibility) {
		if (view != null) {
            view.setVisibility(visibility);
        }
	}

}
