/*
 * Shows only an icon-and-title row whose image, text and action come from the bound template. All
 * of the display work goes to ContainerIconTitle: updateViewInner passes it the template together
 * with its image, title and action fields. getTemplate returns whichever template was last given
 * to init or update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1009;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerIconTitle;

public class Container1009 extends ContainerBase {
    @BindView(R.id.container_icon_title)
    public ContainerIconTitle mContainerTitle;

    private Template1009 mTemplate;

    public Container1009(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }


    public Container1009(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1009(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1009, this);
        // Binding must come after inflation so that mContainerTitle can be found in the
        // container_1009 layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1009) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        mTemplate = (Template1009) templateBase;
        mContainerTitle.update(mTemplate, mTemplate.image, mTemplate.title, mTemplate.action);

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

}
