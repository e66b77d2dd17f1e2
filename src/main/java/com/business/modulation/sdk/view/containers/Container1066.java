/*
 * Shows a title row through a ContainerTitle child, styled with white text of size 20 dip over a
 * transparent background. updateViewInner redraws only when ViewUtil.isHashEqual reports that the
 * incoming template differs from the stored one, so repeated updates with an unchanged template
 * skip all view work. initViewInner does nothing, and the template is first stored during an
 * update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1066;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1066 extends ContainerBase {
    @BindView(R.id.container_title)
    ContainerTitle containerTitle;

    private Template1066 mTemplate;

    public Container1066(Context context,
                         TemplateBase template) {
        super(context, template);
    }

    public Container1066(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1066(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1066, this);
        // Binding after inflate fills containerTitle, which updateViewInner uses without a null
        // check.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // The template is stored only inside this branch, so getTemplate returns null until an
        // update gets past this check.
        if (!ViewUtil.isHashEqual(mTemplate, template)) {
            android.util.Log.d("Container1066", "updateViewInner");
            // The cast throws ClassCastException for any template type other than Template1066.
            mTemplate = (Template1066) template;
            containerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
            // The color is passed as the resource id R.color.white, not as a resolved color value.
            containerTitle.setTitleTextColor(R.color.white);
            // COMPLEX_UNIT_DIP marks 20 as density-independent pixels, which comes to 40 physical
            // pixels on a screen of density 2.
            containerTitle.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            // Runs only on a changed update, so the background is set again each time a new
            // template arrives.
            setBackgroundColor(Color.TRANSPARENT);
        }

    }
    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
